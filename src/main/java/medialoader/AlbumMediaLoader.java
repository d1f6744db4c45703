/*
 * Loads image and video rows from the MediaStore files table, newest first by date taken. forAlbum
 * builds the SQL selection and arguments from two things: whether the album is the all-media
 * album, and the picker's GIF-only, image-only or video-only option. loadInBackground can prepend
 * one synthetic "Capture" row, but only when capture was requested and the device has a camera.
 * The columns returned are those in PROJECTION, and the synthetic row follows the same order.
 */
package medialoader;

import app.picker.PickerOptions;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.immomo.image.imagepicker.internal.entity.Album;

import utils.CameraUtils;

public class AlbumMediaLoader extends CursorLoader {
  public static final Uri FILES_URI = MediaStore.Files.getContentUri("external");

  public static final String[] PROJECTION = {
      MediaStore.Files.FileColumns._ID,
      MediaStore.MediaColumns.DISPLAY_NAME,
      MediaStore.MediaColumns.MIME_TYPE,
      MediaStore.MediaColumns.SIZE,
      "duration"};

  /**
   * Values line up with the two media_type placeholders in the mixed image-and-video selection.
   */
  public static final String[] MEDIA_TYPE_ARGS = new String[] {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
      String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};

  public final boolean includeCapture;

  public AlbumMediaLoader(Context context, String selection, String[] selectionArgs, boolean includeCapture) {
    super(
        context,
        FILES_URI,
        PROJECTION,
        selection,
        selectionArgs,
        MediaStore.Files.FileColumns.DATE_TAKEN + " DESC" //最新
    );
    this.includeCapture = includeCapture;
  }

  /**
   * Each array must follow the order of the ? placeholders in its selection; for example,
   * bucketArgs gives [type, bucketId] for "media_type=? AND bucket_id=?".
   */
  public static String[] allAlbumArgs(String bucketId) {
    return new String[] {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),bucketId } ;
  }

  public static String[] gifArgs(int type, String bucketId) {
    return new String[] {String.valueOf(type),"image/gif",bucketId } ;
  }
  public static String[] bucketArgs(int type, String bucketId) {
    return new String[] {String.valueOf(type),bucketId } ;
  }

  private static String[] gifOnlyArgs(int type) {
    return new String[] {String.valueOf(type),"image/gif"} ;
  }

  private static String[] typeArgs(int type) {
    return new String[] {String.valueOf(type)} ;
  }

  public static CursorLoader forAlbum(Context context,  Album album, boolean includeCapture) {
    String selection;
    String[] selectionArgs;
    boolean enableCapture;
    // GIF-only is checked before image-only and video-only. GIF-only keeps only image/gif, every
    // other mode excludes GIFs, and each selection drops rows with size 0.
    if (album.isAll()) {
      if (PickerOptions.getInstance().isGifOnly()) {
        selection = "media_type=? AND _size>0 AND mime_type=?";
        selectionArgs = gifOnlyArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
      } else {
        if (PickerOptions.getInstance().isImageOnly()) {
          selection = "media_type=? AND _size>0 AND mime_type!='image/gif'";
          selectionArgs = typeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        } else if (PickerOptions.getInstance().isVideoOnly()) {
          selection = "media_type=? AND _size>0 AND mime_type!='image/gif'";
          selectionArgs = typeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        } else {
          selection = "(media_type=? OR media_type=?) AND _size>0 AND mime_type!='image/gif'";
          selectionArgs = MEDIA_TYPE_ARGS;
        }
      }
      // The capture row is offered only in the all-media album; a specific bucket always turns it
      // off.
      enableCapture = includeCapture;
    } else {
      if (PickerOptions.getInstance().isGifOnly()) {
        selection = "media_type=? AND mime_type=? AND bucket_id=? AND _size>0";
          selectionArgs = gifArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,album.getId());
      } else {

        if (PickerOptions.getInstance().isImageOnly()) {
          selection = "media_type=? AND bucket_id=? AND _size>0 AND mime_type!='image/gif'";
          selectionArgs = bucketArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,album.getId());
        } else if (PickerOptions.getInstance().isVideoOnly()) {
          selection = "media_type=? AND bucket_id=? AND _size>0 AND mime_type!='image/gif'";
          selectionArgs = bucketArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,album.getId());
        } else {
          selection = "(media_type=? OR media_type=?) AND  bucket_id=? AND _size>0 AND mime_type!='image/gif'";
          selectionArgs = allAlbumArgs(album.getId());
        }
      }
      enableCapture = false;
    }
    return new AlbumMediaLoader(context, selection, selectionArgs, enableCapture);
  }

  @Override
  public Cursor loadInBackground() {
    Cursor result = super.loadInBackground();
    if (!includeCapture) {
      return result;
    }
    if (!CameraUtils.hasCamera(getContext())) {
      return result;
    }

    // Values follow PROJECTION order: _ID -1, name "Capture", an empty MIME type, size 0 and
    // duration 0.
    MatrixCursor dummy = new MatrixCursor(PROJECTION);
    dummy.addRow(new Object[] { Long.valueOf(-1), "Capture", "", 0, 0,});

    // The capture row is placed first, ahead of all query rows.
    return new MergeCursor(new Cursor[] { dummy, result });
  }

  @Override
  public void onContentChanged() {
  }

}
