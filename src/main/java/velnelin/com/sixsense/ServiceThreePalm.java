/*
 * Only inflates activity_service_three_palm; onCreate calls super and sets that layout, with no
 * other logic.
 */
package velnelin.com.sixsense;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ServiceThreePalm extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_three_palm);
    }
}
