/*
 * Shared activity base that adds nothing to AppCompatActivity's own creation.
 */
package com.base.consult.core.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * A common activity base class
 *
 */
public class CoreActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Android throws if an overriding onCreate skips this superclass call.
    super.onCreate(savedInstanceState);

  }
}
