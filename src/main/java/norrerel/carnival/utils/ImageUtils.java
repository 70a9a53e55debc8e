package norrerel.carnival.utils;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ImageUtils {
    private ImageUtils() {
    }

    /**
     * The images chosen in a picker opened with EXTRA_ALLOW_MULTIPLE: several come as clip data,
     * a single one may come only as the intent's data. Empty when the intent holds neither.
     */
    public static List<Uri> getImagesFromPickerIntent(Intent data) {
        List<Uri> images = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                images.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            images.add(data.getData());
        }
        return images;
    }
}
