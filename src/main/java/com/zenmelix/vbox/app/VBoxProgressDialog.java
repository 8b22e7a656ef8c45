/*
 * Shows a VirtualBox progress object in a dialog. A background read of its attributes runs every
 * half second and updates the bars and labels until the operation completes. The client and
 * progress reference arrive as fragment arguments. The cancel button asks the server to cancel,
 * and the poll loop closes the dialog once completion is seen, toasting the error text if the
 * operation failed.
 */
package com.zenmelix.vbox.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.*;

import com.zenmelix.vbox.R;
import com.zenmelix.vbox.api.VBoxClient;

public class VBoxProgressDialog extends DialogFragment {
  /**
   * The order matters, because poll reads results by index: values[8] is Completed and values[9]
   * is ResultCode.
   */
  private static final String[] ATTRIBUTES = {"Percent", "OperationPercent", "Description", "OperationDescription",
      "Operation", "OperationCount", "TimeRemaining", "Cancelable", "Completed", "ResultCode"};

  ProgressBar _primaryProgress;
  ProgressBar _secondaryProgress;
  TextView _primaryText;
  TextView _operationText;
  TextView _operationCountText;
  TextView _timeRemainingText;
  Button _cancelButton;
  private Unbinder unbinder;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.progress, null);
    unbinder = ButterKnife.bind(this, view);
    VBoxClient vbox = (VBoxClient) getArguments().getSerializable("vbox");
    String progress = getArguments().getString("progress");
    // The cancel call's result is ignored. Completion, including after a cancel, is picked up by
    // the next poll.
    _cancelButton.setOnClickListener(button -> Background.run(view, () -> vbox.call("IProgress_cancel", progress), done -> {}));
    view.post(() -> poll(view, vbox, progress));
    // Back presses and outside taps do not close the dialog; it dismisses itself when the
    // operation completes.
    setCancelable(false);
    return new AlertDialog.Builder(getContext()).setView(view).create();
  }

  private void poll(View view, VBoxClient vbox, String progress) {
    Background.run(view, () -> {
      // One slot past the attributes, index 10, holds the error text.
      String[] values = new String[ATTRIBUTES.length + 1];
      for (int i = 0; i < ATTRIBUTES.length; i++) values[i] = vbox.get("IProgress_get" + ATTRIBUTES[i], progress);
      // Failed means completed with a nonzero result code. For example, Completed true with
      // ResultCode 0 is a success, and no error info is fetched.
      boolean failed = Boolean.parseBoolean(values[8]) && !values[9].equals("0");
      values[10] = failed ? vbox.get("IVirtualBoxErrorInfo_getText", vbox.get("IProgress_getErrorInfo", progress)) : "";
      return values;
    }, values -> {
      _primaryProgress.setProgress(Integer.parseInt(values[0]));
      _secondaryProgress.setProgress(Integer.parseInt(values[1]));
      _primaryText.setText(values[2]);
      _operationText.setText(values[3]);
      // Operation is zero-based, so Operation 0 with OperationCount 3 shows "Operation 1 of 3".
      _operationCountText.setText("Operation " + (Integer.parseInt(values[4]) + 1) + " of " + values[5]);
      _timeRemainingText.setText(values[6] + " s remaining");
      _cancelButton.setEnabled(Boolean.parseBoolean(values[7]));
      if (!Boolean.parseBoolean(values[8])) {
        // Each round schedules the next only after its UI update, so at most one poll is in
        // flight. A detached view ends the chain, because Background then skips this callback.
        view.postDelayed(() -> poll(view, vbox, progress), 500);
        return;
      }
      if (!values[10].isEmpty()) Toast.makeText(getContext(), values[10], Toast.LENGTH_LONG).show();
      dismiss();
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
