/*
 * Runnable that copies the activity's photoPaths array into a list, then calls saveUserEdit with
 * that list on the UI thread.
 */
package unnamed;

import com.alvetia.travel.activity.mine.MineInfoActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 保存个人信息: 相册各格的地址一起提交
 */
public class SaveTask implements Runnable {
    private MineInfoActivity activity;

    public SaveTask(MineInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The new ArrayList copies the array, so later changes to photoPaths do not alter what is
        // saved.
        final ArrayList<String> paths = new ArrayList<>(Arrays.asList(activity.photoPaths));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.saveUserEdit(paths);
            }
        });
    }
}
