/*
 * Robolectric tests of the start screen: the spinner's choice is stored in "mypref" under "cat"
 * and fills the grid with that category's shirts, a new start restores the stored choice, and a
 * shirt click opens addnametoimage with its index.
 */
package com.mibero;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectImageTest {

	/**
	 * The spinner reports the selection through the main looper; idling runs its listener, which
	 * stores the category and refills the grid.
	 */
	private static void choose(selectimage activity, int cat) {
		((Spinner) activity.findViewById(R.id.categories)).setSelection(cat - 1);
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void choosingACategoryStoresItAndShowsItsShirts() throws Exception {
		selectimage activity = Robolectric.setupActivity(selectimage.class);
		SharedPreferences prefs = activity.getSharedPreferences("mypref", Context.MODE_PRIVATE);
		// With no choice made, the first selection reported at start already writes "1", position
		// 0 plus one.
		assertEquals("1", prefs.getString("cat", null));

		// Category 3 is spinner position 2, the germeny array.
		choose(activity, 3);
		assertEquals("3", prefs.getString("cat", null));
		GridView grid = (GridView) activity.findViewById(R.id.grid);
		assertEquals(util.germeny.length, grid.getCount());
		ImageView first = (ImageView) grid.getChildAt(0);
		// The first cell shows the array's first shirt only once Picasso has delivered.
		Pictures.deliver(first);
		assertEquals(Pictures.colourOf(util.germeny[0]), Pictures.shown(first));

		// The screen opens again on the stored category.
		selectimage again = Robolectric.setupActivity(selectimage.class);
		// A new activity reads the stored "3" back and selects position 2.
		assertEquals(2, ((Spinner) again.findViewById(R.id.categories)).getSelectedItemPosition());
		assertEquals(util.germeny.length, ((GridView) again.findViewById(R.id.grid)).getCount());
	}

	@Test
	public void aClickOnAShirtOpensItByItsIndex() {
		selectimage activity = Robolectric.setupActivity(selectimage.class);
		choose(activity, 5);
		((GridView) activity.findViewById(R.id.grid)).performItemClick(null, 30, 30);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(addnametoimage.class.getName(), started.getComponent().getClassName());
		// The index travels as the string "30".
		assertEquals("30", started.getStringExtra("URL"));
	}
}
