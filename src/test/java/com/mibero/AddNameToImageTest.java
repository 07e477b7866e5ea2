/*
 * Robolectric tests that reach addnametoimage the way a user does, through the category spinner
 * and shirt grid of selectimage, and check what it shows and does. open drives the start screen
 * and passes the started intent to show. show builds the activity, replaces the activity, name and
 * number fields, and waits for Picasso, so every helper and assertion after an open reads the
 * newest screen. The tests cover the shirt and its default number, dragging the texts, the edit,
 * font and colour dialogs, saving, sharing, the store links, the floating button and the storage
 * permission.
 */
package com.mibero;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * NATIVE graphics makes decoded and drawn bitmaps carry real pixels, which the colour and darkness
 * checks read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddNameToImageTest {
	/**
	 * Replaced on every show, so after a second open these point into the newest activity, not the
	 * first.
	 */
	private addnametoimage activity;
	private TextView name;
	private TextView number;

	/** Chooses the category and the shirt on the start screen, as a user does, and opens it. */
	private void open(int cat, int index) throws Exception {
		// setupActivity takes the start screen through resume, so its spinner and grid are laid
		// out before they are touched.
		selectimage start = Robolectric.setupActivity(selectimage.class);
		((Spinner) start.findViewById(R.id.categories)).setSelection(cat - 1);
		// The spinner reports its selection through the main looper; idling lets the listener
		// store the category and fill the grid before the click.
		shadowOf(getMainLooper()).idle();
		((GridView) start.findViewById(R.id.grid)).performItemClick(null, index, index);
		// The click only records the started intent, so the "URL" extra handed to show is the grid
		// index chosen above.
		show(shadowOf(start).getNextStartedActivity());
	}

	private void show(Intent intent) throws Exception {
		activity = Robolectric.buildActivity(addnametoimage.class, intent).setup().get();
		name = (TextView) activity.findViewById(R.id.textView);
		number = (TextView) activity.findViewById(R.id.txt1);
		// Picasso loads off the main thread, so the image view stays empty until deliver has
		// pumped the looper long enough.
		Pictures.deliver((ImageView) activity.findViewById(R.id.imageView));
	}

	private int shown() {
		// Only the middle pixel is compared, since the shirts are told apart by colour rather than
		// by whole bitmaps.
		return Pictures.shown((ImageView) activity.findViewById(R.id.imageView));
	}

	private static File folder() {
		// The folder that save and share are expected to write into and that the permission grant
		// must create.
		return new File(Environment.getExternalStorageDirectory(), "اسمك علي قميص ناديك");
	}

	@Test
	public void showsTheChosenShirtWithTheNumber() throws Exception {
		open(5, 30);
		assertEquals(Pictures.colourOf(util.other[30]), shown());
		// For this shirt the number text is expected to stay empty.
		assertEquals("", number.getText().toString());

		open(2, 3);
		assertEquals(Pictures.colourOf(util.spain[3]), shown());
		// Category 2, index 3 gives the number 21 and the name's default text.
		assertEquals("21", number.getText().toString());
		assertEquals("الاسم", name.getText().toString());

		// Without extras: the category's default shirt.
		show(new Intent(RuntimeEnvironment.getApplication(), addnametoimage.class));
		// With no "URL" extra the activity falls back to index 10 of the stored category, which
		// the previous open left as "2", hence spain[10].
		assertEquals(Pictures.colourOf(util.spain[10]), shown());
		assertEquals("21", number.getText().toString());
	}

	private static void drag(View view, float dx, float dy) {
		// Events are in the view's own coordinates, so only the offset between down and move
		// matters, not the start point of (5, 5).
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5 + dx, 5 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5 + dx, 5 + dy, 0));
	}

	@Test
	public void eachTextFollowsTheFingerFromWhereItIsAndStaysInside() throws Exception {
		open(1, 0);
		float numberX = number.getX(), numberY = number.getY(), nameX = name.getX(), nameY = name.getY();
		drag(number, 40, 30);
		// The text moves by the finger's offset from where it already is: x goes from numberX to
		// numberX + 40, with no jump to the touch point.
		assertEquals(numberX + 40, number.getX(), 0);
		assertEquals(numberY + 30, number.getY(), 0);
		drag(name, -30, 20);
		assertEquals(nameX - 30, name.getX(), 0);
		assertEquals(nameY + 20, name.getY(), 0);

		View container = activity.findViewById(R.id.container);
		// A drag of 1000 overshoots, so the text is expected to stop with its right and bottom
		// edges on the container's, x being container width minus text width.
		drag(number, 1000, 1000);
		assertEquals(container.getWidth() - number.getWidth(), number.getX(), 0);
		assertEquals(container.getHeight() - number.getHeight(), number.getY(), 0);
		drag(name, -1000, -1000);
		// Dragged the other way, the name stops at the container's top left corner, 0 and 0.
		assertEquals(0, name.getX(), 0);
		assertEquals(0, name.getY(), 0);
	}

	private EditText field(Dialog dialog, int id, String text) {
		// The text is set in the dialog's own field, where the button handler reads it.
		EditText field = (EditText) dialog.findViewById(id);
		field.setText(text);
		return field;
	}

	@Test
	public void editPutsTheNameAndNumberOnYesOnly() throws Exception {
		open(1, 0);
		shadowOf(activity).clickMenuItem(R.id.edit);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		field(dialog, R.id.edit1, "محمد");
		field(dialog, R.id.edit2, "10");
		// The positive button applies both fields; idling runs any posted work before the texts
		// are read.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("محمد", name.getText().toString());
		assertEquals("10", number.getText().toString());

		shadowOf(activity).clickMenuItem(R.id.edit);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		field(dialog, R.id.edit1, "علي");
		field(dialog, R.id.edit2, "7");
		// The negative button must leave the texts from the last accepted edit, so the second pair
		// of values never shows.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("محمد", name.getText().toString());
		assertEquals("10", number.getText().toString());
	}

	@Test
	public void fontSeekBarsSizeTheirOwnTextLive() throws Exception {
		open(1, 0);
		shadowOf(activity).clickMenuItem(R.id.font);
		Dialog dialog = ShadowDialog.getLatestDialog();
		float numberSize = number.getTextSize();
		((SeekBar) dialog.findViewById(R.id.Nameseekbar)).setProgress(40);
		// Progress is taken as sp, so 40 becomes applyDimension of 40 sp, and 80 must give exactly
		// twice that because the sp conversion is linear.
		float sp40 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, activity.getResources().getDisplayMetrics());
		assertEquals(sp40, name.getTextSize(), 0.01f);
		// Each seek bar changes only its own text; the number keeps the size it had before the
		// name's bar moved.
		assertEquals(numberSize, number.getTextSize(), 0.01f);
		((SeekBar) dialog.findViewById(R.id.Numberseekbar)).setProgress(80);
		assertEquals(2 * sp40, number.getTextSize(), 0.01f);
		assertEquals(sp40, name.getTextSize(), 0.01f);
	}

	@Test
	public void colourPickerColoursTheName() throws Exception {
		open(1, 0);
		shadowOf(activity).clickMenuItem(R.id.color);
		// The colour dialog appears through the looper, so it is idled before the dialog is looked
		// up.
		shadowOf(getMainLooper()).idle();
		android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		GridView palette = (GridView) dialog.findViewById(R.id.gridView);
		// The fourth swatch's panel is clicked; adapter item 3 is the colour that swatch stands
		// for.
		palette.getChildAt(3).findViewById(R.id.cpv_color_panel_view).performClick();
		int chosen = (Integer) palette.getAdapter().getItem(3);
		// A black swatch would make the later check pass even if no colour were applied, since the
		// name starts black too.
		assertNotEquals(Color.BLACK, chosen);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(chosen, name.getCurrentTextColor());
		// The number keeps black, showing the picker colours only the name.
		assertEquals(Color.BLACK, number.getCurrentTextColor());
	}

	private static int dark(Bitmap picture, View text) {
		int count = 0;
		// Walks every pixel of the saved bitmap inside the rectangle the text takes, from its x
		// and y over its width and height.
		for (int x = (int) text.getX(); x < text.getX() + text.getWidth(); x++) {
			for (int y = (int) text.getY(); y < text.getY() + text.getHeight(); y++) {
				int pixel = picture.getPixel(x, y);
				// A pixel counts as dark when its channels sum below 150, so (40, 40, 40) at 120
				// counts and (60, 60, 60) at 180 does not.
				count += Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 150 ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void saveWritesTheContainerUnderTheNumber() throws Exception {
		open(4, 7);
		shadowOf(activity).clickMenuItem(R.id.save);

		// The file is named after the number text, 21, not after the shirt's index.
		Bitmap saved = BitmapFactory.decodeFile(new File(folder(), "21.png").getPath());
		View container = activity.findViewById(R.id.container);
		// The saved picture is the container at its laid-out size.
		assertEquals(container.getWidth(), saved.getWidth());
		assertEquals(container.getHeight(), saved.getHeight());
		// The shirt's body below the texts.
		int shirt = Pictures.colourOf(util.italy[7]), pixel = saved.getPixel(150, 250);
		assertEquals(Color.red(shirt), Color.red(pixel), 8);
		assertEquals(Color.green(shirt), Color.green(pixel), 8);
		assertEquals(Color.blue(shirt), Color.blue(pixel), 8);
		// More than 50 dark pixels under each text shows both texts were drawn into the file.
		assertTrue(dark(saved, name) > 50);
		assertTrue(dark(saved, number) > 50);
		assertEquals("تم حفظ الصورة بنجاح", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheSavedFileThroughTheProvider() throws Exception {
		open(3, 2);
		// No save is clicked here, so the 21.png compared below is the one the share itself leaves
		// in the folder.
		shadowOf(activity).clickMenuItem(R.id.share);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real ACTION_SEND intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.mibero.GenericFileProvider", uri.getAuthority());
		// Reading the uri through the content resolver goes through the provider, so equal bytes
		// show the uri maps to that file.
		try (InputStream shared = activity.getContentResolver().openInputStream(uri)) {
			assertArrayEquals(Files.readAllBytes(new File(folder(), "21.png").toPath()), shared.readAllBytes());
		}
	}

	@Test
	public void rateAndOtherAppsOpenTheStoreOrSaySoWhenNothingCan() throws Exception {
		open(1, 0);
		shadowOf(activity).clickMenuItem(R.id.rate);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("market://details?id=com.mibero"), rate.getData());
		shadowOf(activity).clickMenuItem(R.id.otherapps);
		Intent other = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, other.getAction());
		// Only the path of the store search link is checked, not its host or query.
		assertEquals("/store/search", other.getData().getPath());

		// With checkActivities on, startActivity throws ActivityNotFoundException when nothing
		// resolves the intent, as on a phone without a store app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(activity).clickMenuItem(R.id.rate);
		shadowOf(activity).clickMenuItem(R.id.otherapps);
		// The first two clicks showed no toast, so both toasts come from these failing clicks,
		// each with the same message and its leading space.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	/** Names the networks, as a phone does: Robolectric's have no type name. */
	private static void network(NetworkInfo.State state) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Each name's index is its network type: 0 is TYPE_MOBILE and 1 is TYPE_WIFI.
		String[] names = {"MOBILE", "WIFI"};
		for (int type = 0; type < 2; type++) {
			NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
			// The type name has no setter, so it is written into the field by reflection.
			ReflectionHelpers.setField(info, "mTypeName", names[type]);
			shadowOf(manager).setNetworkInfo(type, info);
		}
	}

	@Test
	public void floatingButtonGoesBackToTheShirtsWithAndWithoutANetwork() throws Exception {
		// The floating button must reach selectimage and finish this activity both when connected
		// and when disconnected.
		for (NetworkInfo.State state : new NetworkInfo.State[]{NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED}) {
			open(1, 0);
			network(state);
			activity.findViewById(R.id.fab).performClick();
			assertEquals(selectimage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void storagePermissionIsAskedAndItsGrantMakesTheFolder() throws Exception {
		open(1, 0);
		// The request is made while open starts the activity, before any menu is touched.
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(addnametoimage.MULTIPLE_PERMISSIONS, request.requestCode);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
		int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
		// A denied result must leave no folder behind.
		assertFalse(folder().exists());
		int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
		assertTrue(folder().isDirectory());

		// Already granted: the folder is made at start, and nothing is asked.
		assertTrue(folder().delete());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		open(1, 0);
		// With the permission already held, the new activity records no request.
		assertNull(shadowOf(activity).getLastRequestedPermission());
		assertTrue(folder().isDirectory());
	}
}
