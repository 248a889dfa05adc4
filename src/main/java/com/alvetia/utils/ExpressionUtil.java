/*
 * Turns bracketed asset paths in chat text into inline images and builds the paged emoji panel.
 * parse and parseIcon pass a SpannableStringBuilder through addImages, which finds each pattern
 * match, loads the asset and covers the whole bracketed text with an ImageSpan sized from the
 * target TextView. initStaticFaces lists the face files, getPagerCount and viewPagerItem split
 * that list into pages, and tapping a face inserts its bracketed text, already parsed, into the
 * input box.
 */
package com.alvetia.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天表情: 文字里的 [face/png/xxx.png] 与 [icon/xxx.png] 换成 assets 里的图; 表情面板的分页
 * (语音消息文字 makeVoiceMsg 来自 axmpprock 的 ExpressionUtil)
 */
public class ExpressionUtil extends com.dalsanex.axmpprock.util.ExpressionUtil {
    private static final String FACE_DIR = "face/png";
    /**
     * Group 1 is the asset path inside the brackets, e.g. [face/png/smile.png] yields
     * face/png/smile.png; the first closing bracket ends the match.
     */
    private static final Pattern FACE = Pattern.compile("\\[(face/png/[^\\]]+)\\]");
    private static final Pattern ICON = Pattern.compile("\\[(icon/[^\\]]+)\\]");

    /** assets/face/png 下的全部表情文件名 */
    public static List<String> initStaticFaces(Application application) {
        List<String> faces = new ArrayList<String>();
        // On failure, the list gathered so far, possibly empty, is returned.
        try {
            for (String name : application.getAssets().list(FACE_DIR)) {
                faces.add(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return faces;
    }

    public static SpannableStringBuilder parse(Context context, TextView textView, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        addImages(context, textView, builder, FACE);
        return builder;
    }

    /** 表情之外, 再换上 [icon/...] 小图标 (语音, 图片等) */
    public static SpannableStringBuilder parseIcon(Context context, TextView textView, String content) {
        SpannableStringBuilder builder = parse(context, textView, content);
        // Runs on the builder that already carries face spans, so both kinds end up in one text.
        addImages(context, textView, builder, ICON);
        return builder;
    }

    private static void addImages(Context context, TextView textView, SpannableStringBuilder builder, Pattern pattern) {
        Matcher matcher = pattern.matcher(builder);
        // Images are 1.3 times the text size, e.g. 52 px for 40 px text; the bracketed text stays
        // in the builder, and only its display is replaced.
        int size = (int) (textView.getTextSize() * 1.3f);
        while (matcher.find()) {
            Bitmap bitmap = asset(context, matcher.group(1));
            // A missing or unreadable asset leaves the bracketed text visible.
            if (bitmap != null) {
                builder.setSpan(new ImageSpan(context, Bitmap.createScaledBitmap(bitmap, size, size, true)),
                        matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Any error, including a missing file, yields null.
     */
    private static Bitmap asset(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /** 表情的页数 (每页最后一格是删除键) */
    public static int getPagerCount(int count, int columns, int rows) {
        // One cell per page is the delete key: 7 columns by 3 rows hold 20 faces, so 45 faces need
        // (45 + 19) / 20 = 3 pages.
        int perPage = columns * rows - 1;
        return (count + perPage - 1) / perPage;
    }

    /** 第 page 页的表情格子; 点表情插入输入框, 点最后一格删除 */
    public static View viewPagerItem(final Context context, int page, List<String> faces, int columns, int rows,
                                     final EditText input) {
        int perPage = columns * rows - 1;
        // Copied into a new list because adding to a subList view would insert into faces itself;
        // page 2 with 20 per page takes items 40 to 44 of 45.
        final List<String> items = new ArrayList<String>(faces.subList(page * perPage, Math.min(faces.size(), (page + 1) * perPage)));
        // Null marks the delete cell at the end of the page.
        items.add(null);
        GridView grid = new GridView(context);
        grid.setNumColumns(columns);
        grid.setAdapter(new ArrayAdapter<String>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = new ImageView(context);
                String name = items.get(position);
                if (name == null) {
                    image.setImageResource(android.R.drawable.ic_input_delete);
                } else {
                    image.setImageBitmap(asset(context, FACE_DIR + "/" + name));
                }
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = items.get(position);
                if (name == null) {
                    // Deletion is left to the input's own key handling, as a single key-down of
                    // the delete key.
                    input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    return;
                }
                String text = "[" + FACE_DIR + "/" + name + "]";
                // Inserted at the cursor already parsed with the input's text size, so the face
                // shows at once instead of as bracketed text.
                input.getText().insert(input.getSelectionStart(), parse(context, input, text));
            }
        });
        return grid;
    }
}
