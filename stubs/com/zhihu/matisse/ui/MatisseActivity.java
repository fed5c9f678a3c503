/*
 * Stand-in for Matisse's com.zhihu.matisse.ui.MatisseActivity (Matisse is not served by any
 * registry). Started directly, it opens the system picker for the selection last set up with
 * Matisse.from(...).choose(...) and returns the picker's result as its own.
 */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.zhihu.matisse.SelectionAccess;

public class MatisseActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(SelectionAccess.pickIntent(), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
