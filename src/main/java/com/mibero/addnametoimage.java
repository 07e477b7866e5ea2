package com.mibero;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one shirt image chosen by category and index, with two text views that can be dragged over
 * it. The menu saves or shares a capture of the container layout, so the texts end up in the
 * picture. It implements ColorPickerDialogListener so the color menu's dialog reports back to
 * onColorSelected.
 */
public class addnametoimage extends AppCompatActivity implements ColorPickerDialogListener {
	public static final int MULTIPLE_PERMISSIONS = 10;
	Intent intent;
	File imagePath;
	File sdcard;
	File folder;
	InterstitialAd mInterstitialAd;
	RelativeLayout layout1;
	/**
	 * Position of the dragged text in the container's coordinates. Each touch listener takes it from
	 * the view it drags at ACTION_DOWN, then adds its deltas to it.
	 */
	float xAxis = 1f;
	float yAxis = 1f;
	String[] permissions = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	private ImageView imageView;
	private TextView moveableText, moveableText2;
	private FloatingActionButton fab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnametoimage);


		sdcard = Environment.getExternalStorageDirectory();
		folder = new File(sdcard.getAbsoluteFile(), "اسمك علي قميص ناديك");

		if (checkPermissions()) {
			// folder on the sdcard
			folder.mkdir();
		}

		AdRequest adRequest = new AdRequest.Builder()

				.build();

		AdView mAdView = findViewById(R.id.adView33);
		mAdView.loadAd(adRequest);



		moveableText = findViewById(R.id.txt1);
		moveableText2 = findViewById(R.id.textView);


		SharedPreferences myPrefs = getSharedPreferences("mypref", MODE_PRIVATE);
		// "cat" is kept as a string and parsed here. It picks the util array: 1 english, 2 spain,
		// 3 germeny, 4 italy, 5 other.
		int cat = Integer.parseInt(myPrefs.getString("cat", null));
		String fname = myPrefs.getString("fname", null);
		moveableText.setText(fname);

		moveableText.setText("21");

		moveableText2.setLongClickable(true);
		moveableText.setLongClickable(true);

		moveableText2.setOnTouchListener(new FirstTextTouchListener());
		moveableText.setOnTouchListener(new SecondTextTouchListener());

		mInterstitialAd = new InterstitialAd(this);
		// set the ad unit ID
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Load ads into Interstitial Ads
		mInterstitialAd.loadAd(adRequest);

		// The "URL" extra holds a decimal index into the category's array, not a link.
		final Bundle extras = getIntent().getExtras();

		mInterstitialAd.show();
		imageView = findViewById(R.id.imageView);
		layout1 = findViewById(R.id.container);


		if (extras != null) {
			switch (cat) {
				case 1://english
					setImage(util.english[Integer.parseInt(extras.getString("URL"))]);
					break;
				case 2://spanish
					setImage(util.spain[Integer.parseInt(extras.getString("URL"))]);
					break;
				case 3://germany
					setImage(util.germeny[Integer.parseInt(extras.getString("URL"))]);
					break;
				case 4://italian
					setImage(util.italy[Integer.parseInt(extras.getString("URL"))]);
					break;
				case 5://others
					setImage(util.other[Integer.parseInt(extras.getString("URL"))]);
					// Images in the "others" category get no number text.
					moveableText.setText("");
					break;
			}
		} else {

			// Fixed default indices used when no extras arrive. Each must stay below its array's
			// length in util: 16 < 22, 10 < 14, 11 < 20, 13 < 20, 0 < 38.
			switch (cat) {
				case 1://english
					setImage(util.english[16]);
					break;
				case 2://spanish
					setImage(util.spain[10]);
					break;
				case 3://germany
					setImage(util.germeny[11]);
					break;
				case 4://italian
					setImage(util.italy[13]);
					break;
				case 5://others
					setImage(util.other[0]);
					moveableText.setText("");
					break;
			}
		}


		fab = findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The intent is kept in a field so the ad's onAdClosed can start the same
				// selectimage screen after the ad is dismissed.
				intent = new Intent(addnametoimage.this, selectimage.class);


				if (haveNetworkConnection()) {
					if (mInterstitialAd.isLoaded())

					{

						mInterstitialAd.show();
					} else {
						startActivity(intent);
						finish();


					}

					// When the ad was shown, onAdClosed is the only path that moves on to
					// selectimage. Each click replaces whatever listener was set before.
					mInterstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
						}

						@Override
						public void onAdClosed() {
							startActivity(intent);
							finish();
						}

					});
				} else

				{

					startActivity(intent);
					finish();
				}

			}
		});


	}

	/**
	 * Takes a drawable resource id, not a URL. Picasso scales the image to 300x300 before display.
	 */
	public void setImage(int imageId) {

		Picasso.with(this.getApplicationContext()).load(imageId).resize(300, 300).into(imageView);
	}

	@Override
	public void onColorSelected(int dialogId, @ColorInt int color) {

		moveableText2.setTextColor(color);
	}

	@Override
	public void onDialogDismissed(int dialogId) {

	}

	/**
	 * Captures the container, including the text views laid over the image, through its drawing
	 * cache.
	 */
	public Bitmap takeScreenshot() {
		View rootView = findViewById(R.id.container);
		rootView.setDrawingCacheEnabled(true);
		return rootView.getDrawingCache();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.custom, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.share:

				// With an ad loaded, the capture and share wait for onAdClosed; otherwise they run
				// at once. The listener set below replaces the one from the last menu action or
				// FAB click, so the latest action decides what runs when the ad closes.
				if (mInterstitialAd.isLoaded())

				{

					mInterstitialAd.show();
				} else {
					saveBitmap(takeScreenshot());
					shareIt();
				}

				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdClosed() {
						saveBitmap(takeScreenshot());
						shareIt();

					}

				});
				return true;


			case R.id.save:


				if (mInterstitialAd.isLoaded())

				{

					mInterstitialAd.show();
				} else {
					saveBitmap(takeScreenshot());
				}

				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdClosed() {
						saveBitmap(takeScreenshot());


					}

				});
				return true;


			case R.id.rate:
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(), " unable to find market app",
							Toast.LENGTH_LONG).show();
				}
				return true;

			case R.id.otherapps:

				Uri uri1 = Uri.parse("https://play.google.com/store/search?q=ExampleStudio&hl=en");
				Intent myAppLinkToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
				try {
					startActivity(myAppLinkToMarket1);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(), " unable to find market app",
							Toast.LENGTH_LONG).show();
				}


				return true;


			case R.id.edit:

				showEditDialog();

				return true;


			case R.id.font:
				showFontDialog();
				return true;


			case R.id.color:
				// Dialog id 1. onColorSelected ignores the id and always colors moveableText2.
				ColorPickerDialog.newBuilder()
						.setDialogType(ColorPickerDialog.TYPE_PRESETS)
						.setAllowPresets(false)
						.setDialogId(1)
						.setColor(Color.BLACK)
						.setShowAlphaSlider(true)
						.show(this);


				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Writes into the app folder under moveableText's current text plus ".png". It sets imagePath,
	 * which shareIt reads, so it must run before shareIt. Write errors are logged and shown.
	 */
	public void saveBitmap(Bitmap bitmap) {

		folder.mkdir();

		//Now creating the main file saving to SD

		imagePath = new File(folder.getAbsolutePath() + File.separator + moveableText.getText() + ".png");


		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(imagePath);

			// PNG is lossless and ignores the quality.
			bitmap.compress(Bitmap.CompressFormat.PNG, 75, fos);

			Toast.makeText(getApplicationContext(), "تم حفظ الصورة بنجاح", Toast.LENGTH_LONG).show();
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			Log.e("GREC", e.getMessage(), e);
			Toast.makeText(getApplicationContext(), "تعذر حفظ الصورة", Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Log.e("GREC", e.getMessage(), e);
			Toast.makeText(getApplicationContext(), "تعذر حفظ الصورة", Toast.LENGTH_LONG).show();
		}
	}

	private void shareIt() {

		if (!imagePath.exists()) {
			return;
		}
		Uri uri = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				uri = FileProvider.getUriForFile(getApplicationContext(), "com.mibero.GenericFileProvider", imagePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			uri = Uri.fromFile(imagePath);
		}


		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("image/*");

		sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "حمل التطبيق من هنا\n https://play.google.com/store/apps/details?id=com.mibero");

		startActivity(Intent.createChooser(sharingIntent, "Share via"));


	}

	/**
	 * seek1 sizes moveableText2 and seek2 sizes moveableText, live as the thumb moves. The
	 * progress value is used directly as a size in sp. The OK button only closes the dialog.
	 */
	public void showFontDialog() {

		AlertDialog.Builder popDialog = new AlertDialog.Builder(this);
		View dialogView = getLayoutInflater().inflate(R.layout.seekbar, null);
		popDialog.setTitle("اختيار حجم الخط");
		popDialog.setView(dialogView);
		SeekBar seek1 = dialogView.findViewById(R.id.Nameseekbar);
		SeekBar seek2 = dialogView.findViewById(R.id.Numberseekbar);

		seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int size, boolean arg2) {

				moveableText2.setTextSize(size);
			}
		});

		seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int size, boolean arg2) {

				moveableText.setTextSize(size);
			}
		});

		popDialog.setPositiveButton("موافق",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();


					}
				});

		popDialog.create();
		popDialog.show();

	}

	/**
	 * edit1 goes to moveableText2 and edit2 to moveableText. "No" keeps the current texts.
	 */
	public void showEditDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater inflater = this.getLayoutInflater();
		final View dialogView = inflater.inflate(R.layout.edit_name, null);
		dialogBuilder.setView(dialogView);

		final EditText edt1 = dialogView.findViewById(R.id.edit1);
		final EditText edt2 = dialogView.findViewById(R.id.edit2);


		dialogBuilder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				moveableText2.setText(edt1.getText().toString());
				moveableText.setText(edt2.getText().toString());


			}
		});


		dialogBuilder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				dialog.dismiss();


			}
		});

		dialogBuilder.create().show();
	}

	/**
	 * True when any network whose type name is WIFI or MOBILE reports connected. Other network
	 * types count as offline.
	 */
	public boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	/**
	 * Returns true only when every entry in permissions is already granted. Otherwise it requests
	 * the missing ones under MULTIPLE_PERMISSIONS and returns false. The folder is then made in
	 * onRequestPermissionsResult.
	 */
	private boolean checkPermissions() {
		List<String> listPermissionsNeeded = new ArrayList<>();
		for (String p : permissions) {
			if (ContextCompat.checkSelfPermission(getApplicationContext(), p) != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(p);
			}
		}
		if (!listPermissionsNeeded.isEmpty()) {
			ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
			return false;
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case MULTIPLE_PERMISSIONS: {
				// Only the first result is checked. An empty result, as when the request is
				// cancelled, counts as refused.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					createFolder();
				} else {
					String permission = "";
					for (String per : permissions) {
						permission += "\n" + per;
					}

				}
			}
		}
	}


	/**
	 * The folder name must match the one built in onCreate, which saveBitmap writes to. mkdir
	 * creates only the last path segment.
	 */
	private void createFolder() {
		File folder = new File(Environment.getExternalStorageDirectory(),
				"اسمك علي قميص ناديك");
		if (!folder.exists()) {
			folder.mkdir();
		}
	}

	/**
	 * Drags its view by the distance the finger moves from where it stands, clamped so the view
	 * stays inside layout1 using its own size. Example: layout 1000 wide and view 200 wide gives
	 * xAxis in 0..800.
	 */
	class FirstTextTouchListener implements View.OnTouchListener {

		// two static variables that helps us define whether we want to move view or not
		private static final int START_DRAGGING = 0;
		private static final int STOP_DRAGGING = 1;

		// set while the view is being dragged
		int flag = 0;


		// x of the last touch-down inside the view
		float lastXAxis = 0;

		// y of the last touch-down inside the view
		float lastYAxis = 0;

		// a mode holder, it is can have two values, either start_dragging mode, or stop dragging;
		private int status;

		@Override
		public boolean onTouch(View v, MotionEvent me) {

			Log.e("me.getAction()", "" + me.getAction());

			// switch between our two static variables to check if we are going to move view or just stall it
			if (me.getAction() == MotionEvent.ACTION_DOWN) {
				status = START_DRAGGING;

				lastXAxis = me.getX();
				lastYAxis = me.getY();
				xAxis = v.getX();
				yAxis = v.getY();

			} else if (me.getAction() == MotionEvent.ACTION_UP) {
				status = STOP_DRAGGING;
				flag = 0;
			} else if (me.getAction() == MotionEvent.ACTION_MOVE) {
				if (status == START_DRAGGING) {

					flag = 1;

					// distances moved
					// getX/getY are relative to the view. Since the view follows the finger, the
					// offset from the down point is the distance moved since the last step.
					float dx = me.getX() - lastXAxis;
					float dy = me.getY() - lastYAxis;

					xAxis += dx;

					yAxis += dy;


					Log.e("me.getY()", "" + layout1.getHeight());
					Log.e("me.getY()1", "" + yAxis);


					if (yAxis < 0) {
						yAxis = 0;
					}

					if (yAxis > layout1.getHeight() - v.getHeight()) {
						yAxis = layout1.getHeight() - (v.getHeight());
					}

					if (xAxis < 0) {
						xAxis = 0;
					}

					if (xAxis > layout1.getWidth() - v.getWidth()) {
						xAxis = layout1.getWidth() - v.getWidth();
					}

					// Positions are truncated to whole pixels here, while xAxis and yAxis keep the
					// fraction.
					v.setX((int) xAxis);
					v.setY((int) yAxis);

					v.invalidate();


				}
			}


			// Returning false lets the view's own touch handling run as well, so the long click
			// enabled in onCreate still fires.
			return false;
		}
	}

	/**
	 * Same dragging as FirstTextTouchListener.
	 */
	class SecondTextTouchListener implements View.OnTouchListener {

		// two static variables that helps us define whether we want to move view or not
		private static final int START_DRAGGING = 0;
		private static final int STOP_DRAGGING = 1;

		// set while the view is being dragged
		int flag = 0;


		// x of the last touch-down inside the view
		float lastXAxis = 0;

		// y of the last touch-down inside the view
		float lastYAxis = 0;

		// a mode holder, it is can have two values, either start_dragging mode, or stop dragging;
		private int status;

		@Override
		public boolean onTouch(View v, MotionEvent me) {

			Log.e("me.getAction()", "" + me.getAction());

			// switch between our two static variables to check if we are going to move view or just stall it
			if (me.getAction() == MotionEvent.ACTION_DOWN) {
				status = START_DRAGGING;

				lastXAxis = me.getX();
				lastYAxis = me.getY();
				xAxis = v.getX();
				yAxis = v.getY();

			} else if (me.getAction() == MotionEvent.ACTION_UP) {
				status = STOP_DRAGGING;
				flag = 0;
			} else if (me.getAction() == MotionEvent.ACTION_MOVE) {
				if (status == START_DRAGGING) {

					flag = 1;

					float dx = me.getX() - lastXAxis;
					float dy = me.getY() - lastYAxis;

					xAxis += dx;

					yAxis += dy;


					Log.e("me.getY()", "" + layout1.getHeight());
					Log.e("me.getY()1", "" + yAxis);


					if (yAxis < 0) {
						yAxis = 0;
					}

					if (yAxis > layout1.getHeight() - v.getHeight()) {
						yAxis = layout1.getHeight() - (v.getHeight());
					}

					if (xAxis < 0) {
						xAxis = 0;
					}

					if (xAxis > layout1.getWidth() - v.getWidth()) {
						xAxis = layout1.getWidth() - v.getWidth();
					}

					v.setX((int) xAxis);
					v.setY((int) yAxis);

					v.invalidate();


				}
			}


			return false;
		}
	}
}
