/*
 * Validates and sends a report about the current video from the report bottom sheet. A report type
 * must be checked and the trimmed message must not be empty; then a footer with app version, OS
 * release and device name is appended, the keyboard is hidden, submitReport is called and the
 * sheet is hidden.
 */
package pellavex.apps.fullscreenstatus;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.BottomSheetBehavior;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ReportSubmitClickListener implements View.OnClickListener {
        final VideoDetailsActivity activity;

        ReportSubmitClickListener(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            //submit report
            int reportId = activity.reportGroup.getCheckedRadioButtonId();
            String reportMessage = activity.reportInput.getText().toString().trim();
            String videoId = activity.videoModel.getStatusId();
            // getCheckedRadioButtonId returns NO_ID when no button in the group is checked.
            if (reportId == View.NO_ID) {
                AppUtils.showSnackbar(view, "Please select any report type");
            } else if(reportMessage.equals(""))
            {
                // ErrorClearCallback clears this Required error when the sheet hides.
                activity.reportInput.requestFocus();
                activity.reportInput.setError("Required");
            } else {
                String deviceName = AppUtils.getDeviceName();
                reportMessage += "\n\n\n(Ver : 1.4\nOS : " + Build.VERSION.RELEASE + "\nDEVICE : " + deviceName + ")\nREPORT_FROM_PORTRAIT_VIDEO";
                Log.d("myReportMsg", reportMessage);
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                activity.submitReport(reportId, videoId, reportMessage);
                // Failures while hiding the sheet are only logged, after the report has already
                // been sent.
                try {
                    activity.reportSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
