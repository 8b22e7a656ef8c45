/*
 * Asks for a snapshot name and description, then takes the snapshot on a background thread. The
 * resulting progress reference goes to VBoxProgressDialog and to ProgressService. OK checks for a
 * trimmed, non-empty name before any server call.
 */
package com.zenmelix.vbox.machine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.*;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.*;

import com.zenmelix.vbox.R;
import com.zenmelix.vbox.api.VBoxClient;
import com.zenmelix.vbox.app.*;
import com.zenmelix.vbox.task.ProgressService;

public class TakeSnapshotFragment extends DialogFragment {
  TextView _nameText;
  TextView _descriptionText;
  private Unbinder unbinder;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.take_snapshot, null);
    unbinder = ButterKnife.bind(this, view);
    AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(R.string.take_snapshot).setView(view)
        .setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null).create();
    // Set here so that OK with an empty name keeps the dialog open.
    dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ok -> take(view)));
    return dialog;
  }

  private void take(View view) {
    String name = _nameText.getText().toString().trim();
    String description = _descriptionText.getText().toString();
    // Marking the field and returning keeps the dialog open, because the OK listener set on show
    // replaces the default one, which would dismiss it.
    if (name.isEmpty()) {
      _nameText.setError("Required");
      return;
    }
    VBoxClient vbox = (VBoxClient) getArguments().getSerializable("vbox");
    String machine = getArguments().getString("machine");
    Background.run(view, () -> {
      // A new session object from the web session manager is needed to lock the machine.
      String session = vbox.get("IWebsessionManager_getSessionObject", null, "refIVirtualBox", vbox.vbox);
      vbox.call("IMachine_lockMachine", machine, "session", session, "lockType", "Shared");
      try {
        // takeSnapshot goes through the session's own machine object, fetched after locking,
        // rather than through the machine reference. Its first returnval is the progress
        // reference.
        return vbox.get("IMachine_takeSnapshot", vbox.get("ISession_getMachine", session),
            "name", name, "description", description, "pause", "true");
      } finally {
        // Unlocks whether or not takeSnapshot succeeded, so a failure does not leave the session
        // holding the lock.
        vbox.call("ISession_unlockMachine", session);
      }
    }, progress -> {
      // Copies the vbox and machine arguments and adds the progress reference that the dialog
      // polls.
      Bundle args = new Bundle(getArguments());
      args.putString("progress", progress);
      VBoxProgressDialog dialog = new VBoxProgressDialog();
      dialog.setArguments(args);
      dialog.show(getFragmentManager(), "progress");
      getContext().startService(new Intent(getContext(), ProgressService.class).putExtra("vbox", vbox).putExtra("progress", progress));
      // Closes only after the snapshot has started. On failure, Background shows a Toast instead,
      // and this dialog stays open for another try.
      dismiss();
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
