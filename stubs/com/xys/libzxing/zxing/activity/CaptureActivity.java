// Stand-in for the zxing scan screen (com.xys.libzxing.zxing.activity.CaptureActivity), which is not
// served from a registry. There is no camera scanning here: the screen, built in code, takes the
// code's text in a field and "确定" returns it as the "result" extra with RESULT_OK; back cancels.
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setHint("扫描结果");
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("result", code.getText().toString());
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });
        root.addView(code);
        root.addView(ok);
        setContentView(root);
    }
}
