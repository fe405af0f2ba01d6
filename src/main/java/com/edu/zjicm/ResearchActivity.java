/*
 * Shows a static layout whose header title is set in code, with a back image that closes the
 * screen by finishing the activity.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ResearchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_research);

        // The title and back views come from the inflated layout, so setContentView must run
        // before these lookups.
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("科研服务");
        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

}
