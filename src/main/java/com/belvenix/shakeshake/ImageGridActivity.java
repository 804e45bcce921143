package com.belvenix.shakeshake;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.ImageItem;
import com.belvenix.taiyuan.R;
import com.belvenix.util.ImageBucketManager;
import com.belvenix.wheel.adapter.ImageGridAdapter;

import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Shows the images of one album, received as the "imagelist" extra, in a grid with a confirm
 * button. setupGrid passes the list and an ImageGridHandler to ImageGridAdapter, then attaches
 * selection and item-click listeners. Each helper listener and the handler is given this activity.
 * Resume and pause are reported to Baidu mobile statistics.
 */
public class ImageGridActivity extends SwipeBackActivity {
	
	List<ImageItem> imageList;
	GridView gridView;
	ImageGridAdapter imageAdapter;
	ImageBucketManager albumManager;
	Button confirmButton;
	
	/**
	 * Created at field initialisation with this activity, so it already exists when setupGrid
	 * passes it to the adapter.
	 */
	Handler handler = new ImageGridHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		albumManager = ImageBucketManager.getInstance();
		albumManager.init(getApplicationContext());
		Intent it = getIntent();
		// An unchecked cast of the extra. It is null if the launching intent carried no
		// "imagelist".
		imageList = (List<ImageItem>) it.getSerializableExtra("imagelist");
		setupGrid();

		confirmButton = (Button) findViewById(R.id.bt);

		// Wired after setupGrid, so the grid and adapter already exist whenever BackClickListener
		// runs.
		confirmButton.setOnClickListener(new BackClickListener(this));

	}

	private void setupGrid() {
		gridView = (GridView) findViewById(R.id.gridview);
		// A transparent selector so that tapping a cell shows no default highlight behind the
		// image.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageAdapter = new ImageGridAdapter(this, imageList, handler);
		gridView.setAdapter(imageAdapter);
		imageAdapter.setSelectListener(new ImageSelectListener(this));
		gridView.setOnItemClickListener(new ImageItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
