package com.kustomer.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the Kustomer support chat SDK, which no registry serves: the menu's chat entry opens
 * this screen with the API key of the settings' "kustomer" integration. A support chat service is
 * an outside service, so the screen is a plain conversation: the shopper's messages are listed as
 * they are sent, and no agent answers.
 */
public class ChatActivity extends AppCompatActivity {
    public static final String API_KEY = "apiKey";
    public static final String TITLE = "title";

    public static void open(Context context, String apiKey, String title) {
        context.startActivity(new Intent(context, ChatActivity.class).putExtra(API_KEY, apiKey).putExtra(TITLE, title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(TITLE));
        LinearLayout messages = new LinearLayout(this);
        messages.setOrientation(LinearLayout.VERTICAL);
        ScrollView conversation = new ScrollView(this);
        conversation.addView(messages);
        EditText field = new EditText(this);
        field.setHint("Write a message");
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(v -> {
            String text = field.getText().toString().trim();
            if (text.isEmpty()) return;
            TextView message = new TextView(this);
            message.setText(text);
            message.setPadding(32, 16, 32, 16);
            messages.addView(message);
            field.setText("");
        });
        LinearLayout input = new LinearLayout(this);
        input.addView(field, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        input.addView(send);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(conversation, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(input);
        setContentView(root);
    }
}
