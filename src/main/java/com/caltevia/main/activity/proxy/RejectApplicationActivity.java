/*
 * Reads a family id from the launching intent and, on submit, sends it with the trimmed reason
 * text. The server message is always shown; only code 0 sets RESULT_OK and closes the screen, so a
 * caller waiting for a result sees success only in that case.
 */
package com.caltevia.main.activity.proxy;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.caltevia.common.http.HttpCallback;
import com.caltevia.common.utils.ToastUtil;
import com.caltevia.main.R;
import com.caltevia.main.http.MainHttpUtil;

/**
 * 驳回公会申请：填写原因发给服务器，成功后返回 RESULT_OK
 */
public class RejectApplicationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reject_application);
        // Final so the click listener can capture it; null if the intent has no "familyId" extra.
        final String familyId = getIntent().getStringExtra("familyId");
        final EditText reasonEdit = findViewById(R.id.edit_reason);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is read when the button is tapped, and each tap sends a new request.
                MainHttpUtil.rejectApplication(familyId, reasonEdit.getText().toString().trim(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        ToastUtil.show(msg);
                        if (code == 0) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
            }
        });
    }
}
