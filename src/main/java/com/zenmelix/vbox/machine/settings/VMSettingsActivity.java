/*
 * Holds a write lock on a machine while its settings screens are shown. onCreate gets a session
 * object, locks the machine and keeps the session's machine reference; the menu appears only after
 * that. Each menu item swaps in a fragment that writes its changes at once through the static
 * write helper. Save saves the settings and unlocks; any other exit reaches onDestroy with the
 * session still set, and it discards the changes and unlocks instead. The fragments share the
 * static select and onSelect helpers for their spinners.
 */
package com.zenmelix.vbox.machine.settings;

import android.os.Bundle;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenmelix.vbox.R;
import com.zenmelix.vbox.api.VBoxClient;
import com.zenmelix.vbox.app.Background;

import dagger.android.DispatchingAndroidInjector;

import java.util.function.Consumer;

import javax.inject.Inject;

/** Locks the machine, shows the session's mutable machine; Save saves, leaving discards, and both unlock. */
public class VMSettingsActivity extends AppCompatActivity {
  /**
   * Indexed by menu item id: 0 is audio, 1 to 4 are the network adapters, 5 is storage; the Save
   * id 6 falls past the end.
   */
  private static final Class<?>[] SCREENS = {AudioFragment.class, NetworkAdapterFragment.class,
      NetworkAdapterFragment.class, NetworkAdapterFragment.class, NetworkAdapterFragment.class, StorageListFragment.class};

  @Inject DispatchingAndroidInjector<Fragment> dispatchingFragmentInjector;
  private VBoxClient vbox;
  /**
   * Non-null only while the lock is held; Save clears it so onDestroy skips the discard.
   */
  private String session;
  /** The session's mutable machine. */
  private String machine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    vbox = (VBoxClient) getIntent().getSerializableExtra("vbox");
    String original = getIntent().getStringExtra("machine");
    Background.run(getWindow().getDecorView(), () -> {
      String session = vbox.get("IWebsessionManager_getSessionObject", null, "refIVirtualBox", vbox.vbox);
      vbox.call("IMachine_lockMachine", original, "session", session, "lockType", "Write");
      // The session's machine, not the original, receives the edits, so nothing takes effect until
      // saveSettings.
      return new String[] {session, vbox.get("ISession_getMachine", session)};
    }, locked -> {
      session = locked[0];
      machine = locked[1];
      // Rebuilds the menu now that machine is set, so the items appear.
      invalidateOptionsMenu();
      show(0);
    });
  }

  private void show(int screen) {
    Bundle args = new Bundle();
    args.putSerializable("vbox", vbox);
    args.putString("machine", machine);
    // For example, screen 3 gives slot 2, the third network adapter.
    args.putInt("slot", screen - 1);
    getSupportFragmentManager().beginTransaction()
        .replace(android.R.id.content, Fragment.instantiate(this, SCREENS[screen].getName(), args)).commit();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Until the lock completes, no items are added, so nothing can open a screen or save without a
    // session.
    if (machine == null) return true;
    menu.add(0, 0, 0, "Audio");
    for (int slot = 0; slot < 4; slot++) menu.add(0, slot + 1, 0, "Network adapter " + (slot + 1));
    menu.add(0, 5, 0, "Storage");
    menu.add(0, 6, 0, "Save").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Ids below SCREENS.length open a screen; the only other item is Save.
    if (item.getItemId() < SCREENS.length) {
      show(item.getItemId());
      return true;
    }
    Background.run(getWindow().getDecorView(), () -> {
      vbox.call("IMachine_saveSettings", machine);
      return vbox.call("ISession_unlockMachine", session);
    }, unlocked -> {
      session = null;
      finish();
    });
    return true;
  }

  @Override
  protected void onDestroy() {
    if (session != null) {
      // The background task uses the session captured here rather than the field.
      String session = this.session;
      Background.run(getWindow().getDecorView(), () -> {
        vbox.call("IMachine_discardSettings", machine);
        return vbox.call("ISession_unlockMachine", session);
      }, unlocked -> {});
    }
    super.onDestroy();
  }

  static void write(View anchor, VBoxClient vbox, String method, String _this, String value) {
    // The argument is named as the attribute: MACAddress, but audioDriver.
    String attribute = method.substring(method.indexOf("_set") + 4);
    // Two examples: setMACAddress gives attribute MACAddress, whose second letter is upper case,
    // so it is kept; setAudioDriver gives AudioDriver, which is lowered to audioDriver.
    String argument = Character.isUpperCase(attribute.charAt(1)) ? attribute : Character.toLowerCase(attribute.charAt(0)) + attribute.substring(1);
    Background.run(anchor, () -> vbox.call(method, _this, argument, value), written -> {});
  }

  static void select(Spinner spinner, String value) {
    for (int i = 0; i < spinner.getCount(); i++) {
      // There is no break, so the last matching item wins; with no match, the selection is left as
      // it was.
      if (spinner.getItemAtPosition(i).equals(value)) spinner.setSelection(i);
    }
  }

  /** Selects the value (unless null), then calls change with the item's text when the user chooses another. */
  static void onSelect(Spinner spinner, String value, Consumer<String> change) {
    if (value != null) select(spinner, value);
    // Holds the current item's text, so the onItemSelected call that a Spinner makes for its
    // existing selection after the listener is set does not reach change.
    String[] chosen = {String.valueOf(spinner.getSelectedItem())};
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
        String value = String.valueOf(parent.getItemAtPosition(position));
        if (!value.equals(chosen[0])) {
          chosen[0] = value;
          change.accept(value);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }
}
