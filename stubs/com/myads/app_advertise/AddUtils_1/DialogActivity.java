// Stand-in for the ad library's exit dialog DialogActivity: asks whether to leave. Yes sets
// Datas.is_from_dialog_back and closes; No just closes.
package com.myads.app_advertise.AddUtils_1;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.example.tiltswiftcameramasterfree.R;

public class DialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startup_dialog_exit);

        ((Button) findViewById(R.id.startup_exit_yes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Datas.is_from_dialog_back = true;
                finish();
            }
        });
        ((Button) findViewById(R.id.startup_exit_no)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
