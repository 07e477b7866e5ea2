package com.mibero;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.squareup.picasso.Picasso;

/**
 * The app's start. The category chosen in the spinner is kept in "mypref" under "cat" as "1".."5",
 * which addnametoimage parses, and its shirts from util fill the grid. A click on a shirt opens
 * addnametoimage with the shirt's index in the category's array as the "URL" extra.
 */
public class selectimage extends AppCompatActivity {
	// In the order of "cat": 1 english, 2 spain, 3 germeny, 4 italy, 5 other.
	static final int[][] categories = {util.english, util.spain, util.germeny, util.italy, util.other};
	int[] images = {};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectimage);

		final SharedPreferences myPrefs = getSharedPreferences("mypref", MODE_PRIVATE);
		GridView grid = findViewById(R.id.grid);
		final BaseAdapter adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return images.length;
			}

			@Override
			public Object getItem(int position) {
				return images[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView = (ImageView) convertView;
				if (imageView == null) {
					imageView = new ImageView(selectimage.this);
					imageView.setAdjustViewBounds(true);
				}
				// As addnametoimage.setImage loads the chosen one.
				Picasso.with(getApplicationContext()).load(images[position]).resize(300, 300).into(imageView);
				return imageView;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(selectimage.this, addnametoimage.class);
				intent.putExtra("URL", String.valueOf(position));
				startActivity(intent);
			}
		});

		// Opens on the stored category. The spinner reports its first selection once it is laid
		// out, so the grid fills then.
		Spinner spinner = findViewById(R.id.categories);
		spinner.setSelection(Integer.parseInt(myPrefs.getString("cat", "1")) - 1);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				myPrefs.edit().putString("cat", String.valueOf(position + 1)).apply();
				images = categories[position];
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
