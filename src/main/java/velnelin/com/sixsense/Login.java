package velnelin.com.sixsense;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * The launcher, and where Log Out leads: takes a name and a phone number and opens the home screen
 * with them.
 */
public class Login extends AppCompatActivity {

    private EditText txtName, txtPhone;
    private Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        txtName = findViewById(R.id.txtName);
        txtPhone = findViewById(R.id.txtPhone);
        btnLogin = findViewById(R.id.btnLogin);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, so it is refused below.
                // LoginTest checks this with a name of " ".
                String name = txtName.getText().toString().trim();
                String phoneno = txtPhone.getText().toString().trim();

                if (name.isEmpty() || phoneno.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.enter_name_phone, Toast.LENGTH_LONG).show();
                    return;
                }

                // MainActivity reads these two extras for its drawer header.
                Intent iMain = new Intent(Login.this, MainActivity.class);
                iMain.putExtra("name", name);
                iMain.putExtra("phoneno", phoneno);
                startActivity(iMain);
                // Finishing here keeps Back on the home screen from returning to the login form.
                finish();
            }
        });
    }
}
