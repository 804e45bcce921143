package com.belvenix.shakeshake;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.belvenix.response.ImageBucket;
import com.belvenix.taiyuan.R;
import com.belvenix.util.ImageBucketManager;
import com.belvenix.wheel.adapter.ImageBucketAdapter;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Lists the device's photo albums (ImageBucket) in a grid. Tapping one opens ImageGridActivity
 * with that album's image list and closes this screen. onCreate initialises the ImageBucketManager
 * singleton before loadData reads the buckets, and initGrid must come after loadData because the
 * adapter is built from that list. loadData also decodes the "add picture" drawable into the
 * static addPicBitmap.
 */
public class GalleryActivity extends SwipeBackActivity implements OnClickListener,
        OnItemClickListener{

    /**
     * Static, so one bitmap is shared across instances. Each loadData call replaces it with a
     * freshly decoded copy.
     */
    public static Bitmap addPicBitmap;
    List<ImageBucket> imageBuckets;
    GridView gridView;
    ImageBucketAdapter bucketAdapter;
    ImageBucketManager albumManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket);
        albumManager = ImageBucketManager.getInstance();
		// The manager must be initialised with the application context before getImageBuckets is
		// called in loadData.
		albumManager.init(getApplicationContext());
        loadData();
        initGrid();
    }

    private void loadData(){
        imageBuckets = albumManager.getImageBuckets(false);
        addPicBitmap = NBSBitmapFactoryInstrumentation.decodeResource(
                getResources(), R.drawable.icon_addpic_unfocused);
    }

    private void initGrid(){
        gridView = (GridView)findViewById(R.id.gridview);
        bucketAdapter = new ImageBucketAdapter(GalleryActivity.this,
                imageBuckets);
        gridView.setAdapter(bucketAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(GalleryActivity.this,
                ImageGridActivity.class);
        // Intent extras need a Serializable here. The cast succeeds only if the list's runtime
        // class implements Serializable; otherwise it throws ClassCastException.
        intent.putExtra("imagelist", (Serializable) imageBuckets.get(position).imageList);
        startActivity(intent);
        // Finishing removes the album list from the back stack, so leaving ImageGridActivity does
        // not return here.
        finish();
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
