/*
 * The main screen after logon. A navigation drawer lists the host and every machine, and the
 * content frame shows one fragment for the selection. Each show call records the chosen machine
 * and screen, rebuilds fragment arguments around the shared client, and refreshes the options
 * menu, which offers Info, Log, Snapshots and Settings for a machine. The activity also starts the
 * event listener and re-shows the current screen when an event for the visible machine arrives.
 * Finishing logs the session off.
 */
package com.zenmelix.vbox.machine;

import android.content.*;
import android.os.Bundle;
import android.view.*;

import androidx.appcompat.app.*;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.*;

import com.google.android.material.navigation.NavigationView;
import com.zenmelix.vbox.R;
import com.zenmelix.vbox.api.VBoxClient;
import com.zenmelix.vbox.app.Background;
import com.zenmelix.vbox.event.EventIntentService;
import com.zenmelix.vbox.host.HostInfoFragment;
import com.zenmelix.vbox.machine.settings.VMSettingsActivity;

import dagger.android.DispatchingAndroidInjector;

import java.util.*;

import javax.inject.Inject;

public class MachineListActivity extends AppCompatActivity {
  /**
   * Indexed by options item id: 0 is Info, 1 is Log and 2 is Snapshots. Id 3 opens settings
   * instead, so it has no entry here.
   */
  private static final Class<?>[] MACHINE_SCREENS = {InfoFragment.class, LogFragment.class, SnapshotFragment.class};

  DrawerLayout mDrawerLayout;
  NavigationView navView;
  Toolbar toolbar;
  @Inject DispatchingAndroidInjector<Fragment> dispatchingFragmentInjector;
  private Unbinder unbinder;
  private VBoxClient vbox;
  /** {reference, id, label} of each machine, drawer item i + 1. */
  private List<String[]> machines = new ArrayList<>();
  /** The machine on screen; null for the host. */
  private String[] machine;
  /**
   * The fragment class on screen, kept so an event can rebuild the same view.
   */
  private Class<?> screen;

  private final BroadcastReceiver eventReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Matches on the machine id in machine[1], since events carry the id and not the reference
      // held in machine[0].
      if (machine != null && machine[1].equals(intent.getStringExtra(EventIntentService.MACHINE_ID))) show(machine, screen);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.machine_list);
    unbinder = ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.open, R.string.close);
    mDrawerLayout.addDrawerListener(toggle);
    toggle.syncState();
    vbox = (VBoxClient) getIntent().getSerializableExtra("vbox");
    // Item id 0 is the host. Machines take ids from 1, so id n maps to machines.get(n - 1).
    navView.getMenu().add(0, 0, 0, "Host");
    navView.setNavigationItemSelectedListener(item -> {
      mDrawerLayout.closeDrawers();
      // Choosing a drawer item always starts a machine on its Info screen.
      show(item.getItemId() == 0 ? null : machines.get(item.getItemId() - 1), item.getItemId() == 0 ? HostInfoFragment.class : InfoFragment.class);
      return true;
    });
    // Machines load in the background. Until the callback runs, the drawer holds only Host and
    // machines is empty.
    Background.run(toolbar, () -> {
      List<String[]> found = new ArrayList<>();
      for (String reference : vbox.list("IVirtualBox_getMachines", vbox.vbox)) {
        found.add(new String[] {reference, vbox.get("IMachine_getId", reference),
            vbox.get("IMachine_getName", reference) + " (" + vbox.get("IMachine_getState", reference) + ")"});
      }
      return found;
    }, found -> {
      machines = found;
      // Each label reads "name (state)", for example "web (Running)", and the menu id is the list
      // index plus one.
      for (int i = 0; i < found.size(); i++) navView.getMenu().add(0, i + 1, 0, found.get(i)[2]);
    });
    // Host info shows right away, without waiting for the machine list.
    show(null, HostInfoFragment.class);
    LocalBroadcastManager.getInstance(this).registerReceiver(eventReceiver, new IntentFilter(EventIntentService.ACTION));
    // The listener gets the same client and session reference, and keeps running until one of its
    // server calls fails.
    startService(new Intent(this, EventIntentService.class).putExtra("vbox", vbox));
  }

  /**
   * A null machine means the host, and only a machine puts its reference in the arguments. replace
   * swaps out the previous fragment, so repeated shows do not stack.
   */
  private void show(String[] machine, Class<?> screen) {
    this.machine = machine;
    this.screen = screen;
    Bundle args = new Bundle();
    args.putSerializable("vbox", vbox);
    if (machine != null) args.putString("machine", machine[0]);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.content_frame, Fragment.instantiate(this, screen.getName(), args)).commit();
    // Rebuilds the options menu, whose items depend on whether a machine is shown.
    invalidateOptionsMenu();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (machine != null) {
      menu.add(0, 0, 0, "Info");
      menu.add(0, 1, 0, "Log");
      menu.add(0, 2, 0, "Snapshots");
      menu.add(0, 3, 0, R.string.settings);
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // machine is non-null here, because these items are added only while a machine is shown.
    if (item.getItemId() == 3) {
      startActivity(new Intent(this, VMSettingsActivity.class).putExtra("vbox", vbox).putExtra("machine", machine[0]));
    } else {
      show(machine, MACHINE_SCREENS[item.getItemId()]);
    }
    return true;
  }

  @Override
  protected void onDestroy() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(eventReceiver);
    // Logoff happens only on a real finish, not on a configuration change, so a rotation keeps the
    // session. Its result is dropped, and the detached toolbar stops any callback anyway.
    if (isFinishing()) Background.run(toolbar, vbox::logoff, loggedOff -> {});
    unbinder.unbind();
    super.onDestroy();
  }
}
