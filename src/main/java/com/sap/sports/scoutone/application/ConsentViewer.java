/*
 * Shows a text document in a WebView, or in a plain TextView when the system WebView can't be
 * loaded, with an accept button for documents that need agreement. onCreate picks one of three
 * modes from the Intent extras: an account consent message, the built-in data-protection text, or
 * a given file, asset or raw resource. It reads the content into contentText and sets up the
 * action bar, and onStart then renders contentText. Read failures are only logged and leave
 * contentText null, so nothing is rendered.
 */
package com.sap.sports.scoutone.application;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import app.account2.AccountManager2;
import app.account2.CachedAccount;
import action.ActionCallback;
import app.dispatch2.BackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import tools.AppLog;

import com.sap.sports.mobile.android.util.IoUtils;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.consent.ConsentMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ConsentViewer extends AppCompatActivity
{
   public static final int NONE = 0;

   public final BackPressedCallback backCallback = new BackPressedCallback(3, this);

   public WebView webView;
   public TextView fallbackText;
   public Button acceptButton;
   public String contentText;
   public String mimeType;
   /**
    * NONE for a supplied file, asset or resource; 1 for the built-in data-protection text; 2 for
    * an account consent message.
    */
   public int viewMode = NONE;
   public boolean agreementRequired;
   public CachedAccount account;
   public ConsentMessage consentMessage;

   @Override
   public final void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      AppController.init(this);
      getOnBackPressedDispatcher().addCallback(this, backCallback);
      // Masks uiMode down to its night-mode bits so the status bar style follows the dark or light
      // theme.
      AppController.applyStatusBarStyle(getWindow(), getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

      // Setup layout
      try
      {
         setContentView(R.layout.content_webview);
         webView = (WebView)findViewById(R.id.webview);
      }
      catch (Exception e)
      {
         // This exception occurs if the Android system WebView package is not installed.
         AppLog.logErrorMessage("Android System WebView is not installed", getClass());
         // Only one of webView and fallbackText ends up set, and onStart uses whichever is
         // non-null.
         setContentView(R.layout.content_textview);
         fallbackText = (TextView)findViewById(R.id.textview);
      }
      acceptButton = (Button)findViewById(R.id.button_accept);

      // Get intent parameter
      // - account (-, -, ConsentMessage)
      // - fileName (Title)
      // - assetName (Title, MimeType)
      // - resourceId (Title, MimeType)
      String accountId = getIntent().getStringExtra("accountId");
      // A missing extra leaves account null, which rules out consent mode.
      account = accountId == null ? null : (CachedAccount)AccountManager2.current.findAccountById(accountId);
      consentMessage = (ConsentMessage)getIntent().getSerializableExtra("ConsentMessage");

      CharSequence title = getIntent().getStringExtra("Title");
      String fileName = getIntent().getStringExtra("FileName");
      // An empty file name counts as no file.
      if (fileName != null && fileName.isEmpty())
         fileName = null;
      String assetName = getIntent().getStringExtra("AssetName");
      int resourceId = getIntent().getIntExtra("ResourceId", NONE);
      mimeType = getIntent().getStringExtra("MimeType");

      // Consent mode needs both an account and a message; its title and plain-text type replace
      // any given in the Intent.
      if (account != null && consentMessage != null)
      {
         // consent
         viewMode = 2;
         title = getText(R.string.ConsentTermsAndConditions);
         mimeType = "text/plain";

         agreementRequired = consentMessage.consentRequired;
         contentText = consentMessage.text;
      }
      else
      {
         // With no source given, the default is the data-protection text: the HTML resource when a
         // WebView exists, otherwise a plain-text variant, with agreement taken from the
         // "Agreement" extra.
         if (fileName == null && assetName == null && resourceId == NONE)
         {
            // agreement
            viewMode = 1;
            title = getText(R.string.DataProtectionTitle);
            resourceId = webView != null ? R.raw.dataprotection : R.raw.dataprotection_text;
            mimeType = webView != null ? "text/html" : "text/plain";

            agreementRequired = getIntent().getBooleanExtra("Agreement", false);
         }

         // Read content from file, assets or resource
         InputStream sourceStream = null;
         try
         {
            // Sources are tried in the order resource, asset, file, so a resource id wins if
            // several extras are set.
            if (resourceId != NONE)
            {
               sourceStream = getResources().openRawResource(resourceId);
            }
            else if (assetName != null)
            {
               sourceStream = getAssets().open(assetName);
            }
            else if (fileName != null)
            {
               sourceStream = new FileInputStream(new File(fileName));
            }

            if (sourceStream != null)
            {
               ByteArrayOutputStream output = new ByteArrayOutputStream();
               try
               {
                  IoUtils.copyStream(sourceStream, output);
                  // Content is always decoded as UTF-8.
                  contentText = new String(output.toByteArray(), StandardCharsets.UTF_8);
               }
               catch (Exception e)
               {
                  AppLog.logError(getClass(), "Cannot read content stream", e);
               }
               finally
               {
                  IoUtils.closeQuietly(output);
               }
            }
         }
         catch (Exception e)
         {
            AppLog.logError(getClass(), "Cannot open content stream", e);
         }
         finally
         {
            // Runs whether or not opening or reading failed, and closes the source stream if one
            // was opened.
            IoUtils.closeQuietly(sourceStream);
         }
      }

      ActionBar actionBarHelper = getSupportActionBar();
      if (actionBarHelper != null)
      {
         // When agreement is required the up arrow is hidden, so the user can't leave through the
         // action bar.
         actionBarHelper.setDisplayHomeAsUpEnabled(!agreementRequired);
         actionBarHelper.show();
         actionBarHelper.setDisplayShowTitleEnabled(true);
         actionBarHelper.setDisplayShowHomeEnabled(false);
         actionBarHelper.setTitle(title);
      }
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item)
   {
      if (item.getItemId() == android.R.id.home)
      {
         finish();
         return true;
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public final void onStart()
   {
      super.onStart();

      // Runs on every start, so the content is loaded into the view again each time the activity
      // comes back.
      if (contentText != null)
      {
         if (webView != null)
            webView.loadData(contentText, mimeType, null);
         else
            fallbackText.setText(contentText);

         // Only when content is shown and agreement is required, an ActionCallback is posted to
         // the accept button with a one-second delay.
         if (agreementRequired)
            acceptButton.postDelayed(new ActionCallback(14, this), 1000);
      }
   }
}
