package com.dalsanex.arocklite.localalbum.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalsanex.arocklite.localalbum.common.LocalImageHelper;

/**
 * 本地相册多选: 交给系统相册, 选中的图片放进 LocalImageHelper
 */
public class LYLocalAlbum extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the picker result comes back to this instance, so the picker is not
        // launched a second time.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LocalImageHelper helper = LocalImageHelper.getInstance();
        // Cleared on every result, including a cancel, so an earlier selection never survives.
        helper.clear();
        if (resultCode == RESULT_OK && data != null) {
            // Multiple picks arrive as ClipData; a single pick may only set getData().
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    helper.getCheckedItems().add(new LocalImageHelper.LocalFile(data.getClipData().getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                helper.getCheckedItems().add(new LocalImageHelper.LocalFile(data.getData()));
            }
            // Marked OK only when at least one image was taken.
            helper.setResultOk(!helper.getCheckedItems().isEmpty());
        }
        setResult(resultCode);
        finish();
    }
}
