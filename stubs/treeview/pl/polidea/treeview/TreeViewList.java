// Stand-in for the TreeViewList of the tree-list library pl.polidea.treeview, which no registry
// serves: a plain ListView with the constructors a layout needs. The fragment indents the rows.
package pl.polidea.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TreeViewList extends ListView {
  public TreeViewList(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
