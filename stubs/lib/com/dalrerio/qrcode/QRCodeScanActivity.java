// Stand-in for the QR-code scanner library's camera screen: opens and returns no scan.
package com.dalrerio.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class QRCodeScanActivity extends Activity {

    public static void startQRCodeScanActivity(Activity activity) {
        activity.startActivity(new Intent(activity, QRCodeScanActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
