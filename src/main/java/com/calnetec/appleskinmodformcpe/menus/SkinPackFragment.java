/*
 * Shows one catalog section, read from the "menuButton" argument, as a list of buttons and turns
 * downloaded skin images into packs. A button with a fileUrl asks for storage permissions, then
 * searches Downloads/<package name> for the file and downloads it if nothing matches; a button
 * without one opens a parsed text or image page. A fresh file whose name contains "png" becomes a
 * pack: manifest.json and skins.json are written into skins/<fileName>, the image is moved beside
 * them, and the folder is zipped into "<folder>.mcpack" and deleted. A file that already exists is
 * handed to the game app through a FileProvider URI instead. writeTextFile sets savePath, and
 * moveFile and zipFiles read it, so it must run first.
 */
package com.calnetec.appleskinmodformcpe.menus;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calnetec.appleskinmodformcpe.R;
import com.calnetec.appleskinmodformcpe.api.model.Catalog;
import com.calnetec.appleskinmodformcpe.customViews.ButtonsListSecond;
import com.calnetec.appleskinmodformcpe.customViews.ContentShower;
import com.calnetec.appleskinmodformcpe.customViews.ProgressDialog;
import com.calnetec.appleskinmodformcpe.customViews.SecondMenuButton;
import com.calnetec.appleskinmodformcpe.loading.ImageLoader;
import com.calnetec.appleskinmodformcpe.util.TextParser;
import com.calnetec.appleskinmodformcpe.ui.ImagePagerFragment;
import com.calnetec.appleskinmodformcpe.ui.SoundPlayer;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import g.c.f_2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SkinPackFragment extends Fragment {
  private Context context;
  private ViewGroup container;
  private ButtonsListSecond buttonsList;
  private View progressBar;
  /**
   * Downloads/<package name>; set in onCreateView for the label check and set again in
   * startDownload.
   */
  private File downloadDirectory;
  private ContentShower topImage;
  private String sourceDirectory;
  /**
   * Folder created by the last writeTextFile call; zipFiles writes savePath + ".mcpack" next to
   * it.
   */
  private String savePath;
  private View containerLayout;
  private String skinsFolder = "skins";

  /**
   * The name only has to contain "png" anywhere. For "steve.png", a fresh download (isOpenFile
   * false) is packed, and an existing one opens dirPath/skins/steve.png.mcpack. Other names are
   * never packed; they are only opened from dirPath directly.
   */
  private void processFile (String fileName, String path, boolean isOpenFile, String skinName) {
    if (fileName.contains ("png")) {
      if (!isOpenFile) {
        createSkinPack (fileName, path, skinName);
      } else {
        if (isOpenFile) {
          launchGame (path + "/" + skinsFolder + "/" + fileName + ".mcpack");
        }
      }
    } else {
      if (isOpenFile) {
        launchGame (path + "/" + fileName);
      }
    }
  }

  private void populateSecondButtons () {
    // MainMenuFragment.openSubMenu stores the Section under this key.
    Catalog.Section section = (Catalog.Section) getArguments ().getSerializable ("menuButton");
    // This also runs again after a download succeeds, so the list is cleared and rebuilt, which
    // refreshes the download labels.
    buttonsList.clearButtons ();
    ImageLoader imageLoader = new ImageLoader (getActivity ());
    imageLoader.add (topImage, section.pictureUrl);
    imageLoader.setOnDone (() -> onButtonsReady ());
    imageLoader.start ();
    for (Catalog.Section.SectionButton sectionButton : section.buttons) {
      SecondMenuButton button = new SecondMenuButton (context);
      buttonsList.addButton (button);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      String name = sectionButton.buttonName;
      // Download views appear only when a fileUrl is present and visibility is exactly "visible";
      // every button still gets a click handler.
      if (sectionButton.fileUrl != null && sectionButton.visibility != null && sectionButton.visibility.equals ("visible")) {
        button.showDownloadViews ();
        Uri uri = Uri.parse (sectionButton.fileUrl);
        // Uri.getLastPathSegment excludes the query, so ".../files/steve.png?v=2" gives
        // "steve.png", the name used for every later lookup.
        String fileName = uri.getLastPathSegment ();
        /** Проверка наличия файла на устройстве */
        showDownloadState (downloadDirectory, fileName, button.downloadOpenText);
      }
      button.setLayoutParams (params);
      button.title.setText (name);
      button.setFont (getString (R.string.set_menu_2_buttons_font));
      button.setOnClickListener (v -> onSecondButtonClicked (sectionButton, name, v));
    }
  }

  private void onButtonsReady () {
    showContent ();
  }

  private void onSecondButtonClicked (Catalog.Section.SectionButton sectionButton, String name, View v) {
    // fileUrl decides the branch: a download when present, a page otherwise. The sound plays right
    // after either one starts, because the permission check runs asynchronously.
    if (sectionButton.fileUrl != null) {
      downloadWithPermission (sectionButton.fileUrl, name);
    } else {
      openPage (sectionButton.page);
    }
    SoundPlayer.playSound (SoundPlayer.buttonClickSoundId);
  }

  private void createSkinPack (String fileName, String path, String skinName) {
    // The directory the downloaded image sits in, i.e. the dirPath passed from fetchFile.
    sourceDirectory = path + "/";
    // Separate random UUIDs are created for the header and the module on each call, so each
    // generated pack gets new ids.
    String manifestText = "{\n" +
        "    \"format_version\": 1,\n" +
        "    \"header\": {\n" +
        "        \"name\": \"" + skinName + "\",\n" +
        "        \"uuid\": \"" + UUID.randomUUID () + "\",\n" +
        "        \"version\": [\n" +
        "            1,\n" +
        "            0,\n" +
        "            0\n" +
        "        ]\n" +
        "    },\n" +
        "    \"modules\": [\n" +
        "        {\n" +
        "            \"type\": \"skin_pack\",\n" +
        "            \"uuid\": \"" + UUID.randomUUID () + "\",\n" +
        "            \"version\": [\n" +
        "                1,\n" +
        "                0,\n" +
        "                0\n" +
        "            ]\n" +
        "        }\n" +
        "    ]\n" +
        "}";
    // For "steve.png" this creates the folder Downloads/<package>/skins/steve.png and, as a side
    // effect, points savePath at it; moveFile and zipFiles below depend on that.
    writeTextFile (getActivity (), "manifest.json", manifestText, "/" + fileName);

    // Both skin entries use the same texture file name.
    String skinsText = "{\n" +
        "  \"geometry\": \"skinpacks/skins.json\",\n" +
        "  \"skins\": [\n" +
        "\t{\n" +
        "      \"localization_name\": \"current\",\n" +
        "      \"geometry\": \"geometry.humanoid.custom\",\n" +
        "      \"texture\": \"" + fileName + "\",\n" +
        "      \"type\": \"free\"\n" +
        "    },\n" +
        "\t{\n" +
        "      \"localization_name\": \"old\",\n" +
        "      \"geometry\": \"geometry.humanoid.custom\",\n" +
        "      \"texture\": \"" + fileName + "\",\n" +
        "      \"type\": \"free\"\n" +
        "    }\n" +
        "  ],\n" +
        "  \"serialize_name\": \"sampleuser's skins\",\n" +
        "  \"localization_name\": \"" + skinName + "\"\n" +
        "}";
    writeTextFile (getActivity (), "skins.json", skinsText, "/" + fileName);

    // The image is moved into the pack folder so it is zipped together with the two JSON files.
    moveFile (sourceDirectory, fileName, savePath + "/");

    ArrayList<File> f = listFilesRecursive (new File (savePath));
    // zipFiles writes savePath + ".mcpack", e.g. skins/steve.png.mcpack, the same name that
    // processFile later opens and checkFileExists matches.
    zipFiles (f, ".mcpack");

    Toast.makeText (getActivity (), R.string.save_complete, Toast.LENGTH_SHORT).show ();
  }

  /**
   * Copies in 1 KB chunks and then deletes the source. Exceptions are only logged, so a failed
   * copy leaves the source file in place.
   */
  private void moveFile (String inputPath, String inputFile, String outputPath) {
    try {

      //create output directory if it doesn't exist
      File dir = new File (outputPath);
      if (!dir.exists ()) {
        dir.mkdirs ();
      }


      InputStream in = new FileInputStream (inputPath + inputFile);
      OutputStream out = new FileOutputStream (outputPath + inputFile);

      byte[] buffer = new byte[1024];
      int read;
      while ((read = in.read (buffer)) != -1) {
        out.write (buffer, 0, read);
      }
      in.close ();

      // write the output file
      out.flush ();
      out.close ();

      // delete the original file
      new File (inputPath + inputFile).delete ();


    } catch (FileNotFoundException fnfe1) {
      Log.e ("my log", fnfe1.getMessage ());
    } catch (Exception e) {
      Log.e ("my log", e.getMessage ());
    }
  }

  private void openPage (String pagePath) {
    TextParser textParser = new TextParser (pagePath);
    TextParser.ParsedText parsedText = textParser.getResult ();
    Fragment fragment;
    // The page goes to ImagePagerFragment when the parsed text consists only of links, and to
    // TextPageFragment otherwise; either one receives the parsed text as "page".
    if (parsedText.allLinks ()) {
      fragment = new ImagePagerFragment ();
    } else {
      fragment = new TextPageFragment ();
    }
    Bundle args = new Bundle ();
    args.putSerializable ("page", parsedText);
    fragment.setArguments (args);
    // Same fade-then-replace sequence as the main menu; the null check skips the transaction if
    // the fragment has been detached during the fade.
    YoYo.with (Techniques.FadeOut).duration (150).withListener (new AnimatorListenerAdapter () {
      @Override
      public void onAnimationEnd (Animator animation) {
        if (getActivity () == null) return;
        FragmentTransaction transaction = getActivity ().getSupportFragmentManager ().beginTransaction ();
        transaction.replace (R.id.root_container, fragment);
        transaction.addToBackStack (null);
        transaction.commit ();
      }
    }).playOn (container);
  }

  /**
   * Accepts null and ignores IOException, so it can be called from finally blocks without masking
   * the original error.
   */
  private void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (IOException ioe) {
      // ignore
    }
  }

  /**
   * The shared buffer's length sets the read size. An IOException is only printed, and zipping
   * continues with the next file.
   */
  private void addEntryToZip(ZipOutputStream zout, byte[] buffer, String fileName) {
    BufferedInputStream origin = null;
    try {
      origin = new BufferedInputStream (new FileInputStream (fileName), buffer.length);
      int count;
      // Only the part after the last "/" is used, so ".../steve.png/manifest.json" becomes
      // "manifest.json" and the archive has no folders.
      ZipEntry zipEntry = new ZipEntry (fileName.substring (fileName.lastIndexOf ("/") + 1));

      zout.putNextEntry (zipEntry);

      while ((count = origin.read (buffer, 0, buffer.length)) != -1) {
        zout.write (buffer, 0, count);
      }
    }
    catch (IOException ioe) {
      ioe.printStackTrace ();
    }
    finally {
      closeQuietly (origin);
    }
  }

  private void launchGame (String path) {
    Intent intent;
    // The authority string must match the FileProvider declared by the app, or getUriForFile
    // throws.
    Uri uri = FileProvider.getUriForFile (getActivity (), "com.calnetec.appleskinmodformcpe.provider", new File (path));
    intent = getActivity ().getPackageManager ().getLaunchIntentForPackage ("com.mojang.minecraftpe");
    // Without the game installed there is no app to open the pack in.
    if (intent == null) return;
    // The launch intent is turned into a VIEW of the pack URI; the read/write grant lets the game
    // app open a file in this app's provider.
    intent.setAction (Intent.ACTION_VIEW);
    intent.setData (uri);
    intent.addFlags (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    startActivity (intent);
  }

  /**
   * Uses the same name match as checkFileExists to switch the label to "open".
   */
  private void markDownloaded (File downloadDirectory, String fileName, TextView downloadOpenText) {
    // Searches recursively, so packs inside the skins subfolder are found too; if nothing matches,
    // the button is left unchanged.
    ArrayList<File> filesList = listFilesRecursive (downloadDirectory);
    if (filesList.size () > 0) {
      for (File file : filesList) {
        file.getName ().contains (fileName);
        if (file.getName ().equals (fileName) || file.getName ().equals (fileName + ".mcpack")) {
          downloadOpenText.setText (getActivity ().getResources ().getText (R.string.open));
          downloadOpenText.setBackground (getActivity ().getResources ().getDrawable (R.drawable.rounded_button_open));
        }
      }
    }
  }

  /**
   * "a.png" matches a file named "a.png" or its pack "a.png.mcpack". processFile runs once for
   * every matching file.
   */
  private boolean checkFileExists (ProgressDialog dialog, String dirPath, String fileName, String skinName) {
    // Returns true only when no file matched, which tells verifyAndDownload to download.
    boolean needDowload = true;
    File incomingFilesDirectory = new File (dirPath);
    ArrayList<File> filesList = listFilesRecursive (incomingFilesDirectory);
    for (File file : filesList) {
      file.getName ().contains (fileName);
      if (file.getName ().equals (fileName) || file.getName ().equals (fileName + ".mcpack")) {
        /** 1 - Файл присутствует, нужно открыть */
        needDowload = false;
        processFile (fileName, dirPath, true, skinName);
        dialog.hide ();
      }
    }
    return needDowload;
  }

  private void showDownloadState (File downloadDirectory, String fileName, TextView downloadOpenText) {
    // The lookup goes through markDownloaded, which searches recursively under whichever directory
    // is chosen.
    File downloadFilesDir = new File (downloadDirectory + "/" + skinsFolder);
    if (downloadDirectory.exists ()) {
      markDownloaded (downloadDirectory, fileName, downloadOpenText);
    } else if (downloadFilesDir.exists ()) {
      markDownloaded (downloadFilesDir, fileName, downloadOpenText);
    }
  }

  private void startDownload (String fileUrl, String skinName) {
    // The dialog is shown before the lookup; it is hidden either by a match in checkFileExists or
    // by the download callbacks.
    ProgressDialog dialog = new ProgressDialog (requireContext ());
    dialog.show ();
    // Recreated on each click and made with mkdirs so that the lookup and the download target
    // always have a directory.
    downloadDirectory = new File (Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DOWNLOADS), context.getPackageName ());
    if (!downloadDirectory.exists ()) {
      downloadDirectory.mkdirs ();
    }
    String dirPath = downloadDirectory.getPath ();
    /* Проверка наличия файла на устройстве */
    Uri uri = Uri.parse (fileUrl);
    String fileName = uri.getLastPathSegment ();
    verifyAndDownload (dialog, downloadDirectory, dirPath, fileName, fileUrl, skinName);
  }

  private void showContent () {
    containerLayout.setVisibility (View.VISIBLE);
    progressBar.setVisibility (View.INVISIBLE);
    YoYo.with (Techniques.FadeIn).duration (150).playOn (containerLayout);
  }

  /**
   * Runs the download only when every permission is granted. If any permission is permanently
   * denied, a toast explains why; other denials do nothing.
   */
  private void downloadWithPermission (String fileUrl, String skinName) {
    String[] permissions = new String[]{
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    Dexter.withActivity (getActivity ())
        .withPermissions (permissions)
        .withListener (new MultiplePermissionsListener () {

          @Override
          public void onPermissionRationaleShouldBeShown (List<PermissionRequest> permissions, PermissionToken token) {
            // The request continues straight away without showing a rationale.
            token.continuePermissionRequest ();
          }

          @Override
          public void onPermissionsChecked (MultiplePermissionsReport report) {


            if (report.areAllPermissionsGranted ()) {
              startDownload (fileUrl, skinName);
            }

            if (report.isAnyPermissionPermanentlyDenied ()) {


              Toast.makeText (context, getString (R.string.for_safe_files_give_permissions_to_app), Toast.LENGTH_LONG).show ();
              Log.e ("my log", "onPermissionsChecked eror  isServerError " + getString (R.string.for_safe_files_give_permissions_to_app));

            }


          }
        }).check ();
  }

  /**
   * A download starts only when checkFileExists returns true.
   */
  private void verifyAndDownload (ProgressDialog dialog, File downloadDirectory, String dirPath, String fileName, String fileUrl, String skinName) {
    File downloadFilesDir = new File (downloadDirectory + "/" + this.skinsFolder);
    /** Последовательная проверка наличия файла в папках */
    boolean needdownload = false;
    if (downloadDirectory.exists ()) {
      needdownload = checkFileExists (dialog, dirPath, fileName, skinName);
    } else if (downloadFilesDir.exists ()) {
      needdownload = checkFileExists (dialog, String.valueOf (downloadFilesDir), fileName, skinName);
    }
    if (needdownload) {
      fetchFile (fileUrl, dialog, dirPath, fileName, skinName);
    }
  }

  private void fetchFile (String fileUrl, ProgressDialog dialog, String dirPath, String fileName, String skinName) {
    // The request is built from the URL, the target directory and the file name; the dialog's
    // updateProgress and the listener below are passed to it.
    g.c.p.a request = f_2.a (fileUrl, dirPath, fileName).a ();

    request.C (dialog::updateProgress);
    request.H (new g.c.b () {
      @Override
      public void a () {
        populateSecondButtons();
        processFile (fileName, dirPath, false, skinName);
        Toast.makeText (context, "Файл сохранен. Название: " + fileName, Toast.LENGTH_LONG).show ();
        dialog.hide ();
      }

      @Override
      public void b (g.c.a error) {
        if (error.c ()) {
          error.a ().printStackTrace ();
          Log.e ("my log", "startDownloadingFile eror  isConnectionError");
          Log.e ("my log", "startDownloadingFile eror " + error.a ());
          Log.e ("my log", "startDownloadingFile dirPath " + dirPath);
        } else if (error.d ()) {
          Log.e ("my log", "startDownloadingFile eror  isServerError");
          Log.e ("my log", "startDownloadingFile eror " + error.b ());
        }
        Toast.makeText (context, getString (R.string.error_dowloading_file), Toast.LENGTH_LONG).show ();
        dialog.hide ();
      }
    });
  }

  public void writeTextFile (Context context, String fileName, String options, String pathname) {
    try {
      // For pathname "/steve.png" the folder is Downloads/<package>/skins/steve.png.
      File root = new File (Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DOWNLOADS),
          context.getPackageName () + "/" + skinsFolder + "/" + pathname);
      if (!root.exists ()) {
        root.mkdirs ();
      }
      // savePath is set before the write, so it changes even if the write then fails.
      savePath = root.getPath ();

      if (root.exists ()) {
        File file = new File (root, fileName);
        // FileWriter without the append flag replaces any existing file with the same name.
        FileWriter writer = new FileWriter (file);
        writer.append (options);
        writer.flush ();
        writer.close ();
        Toast.makeText (context, "Saved", Toast.LENGTH_SHORT).show ();
        Toast.makeText (context, root.toString (), Toast.LENGTH_SHORT).show ();
      }
    } catch (IOException e) {
      e.printStackTrace ();
      Toast.makeText (context, e.getMessage (), Toast.LENGTH_SHORT).show ();
    }
  }

  /**
   * Walks the tree depth-first and returns files only. listFiles returns null for a missing path
   * or a non-directory, which yields an empty list.
   */
  public ArrayList<File> listFilesRecursive (File dir) {
    ArrayList<File> all = new ArrayList<File> ();
    File[] nested = dir.listFiles ();
    if (nested != null && nested.length > 0) {
      for (File f : nested) {
        if (f.isDirectory ()) {
          all.addAll (listFilesRecursive (f));
        } else {
          all.add (f);
        }
      }
    }
    return all;
  }

  /**
   * Size in bytes of the buffer shared by all zip entries.
   */
  private static final int BUFFER = 80000;

  public void zipFiles (ArrayList<File> input, String zipFileName) {
    ZipOutputStream out = null;
    try {
      byte[] data = new byte[BUFFER];


      // The archive is written beside the folder it packs, not inside it, so deleting the folder
      // afterwards leaves the archive in place.
      out = new ZipOutputStream (new BufferedOutputStream (
          new FileOutputStream (savePath + zipFileName)));
      for (int i = 0; i < input.size (); i++) {
        String file = String.valueOf (input.get (i));
        addEntryToZip (out, data, file);
      }
      // Every input has been read by this point, so the source folder can be deleted before the
      // stream is closed in finally.
      org.apache.commons.io.FileUtils.deleteDirectory (new File (savePath));

    } catch (IOException ioe) {
      ioe.printStackTrace ();
    } finally {
      closeQuietly (out);
    }
  }

  @Override
  public void onAttach (Context context) {
    super.onAttach (context);
    this.context = context;
  }

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.container = (ViewGroup) inflater.inflate (R.layout.second_menu, container, false);
    buttonsList = this.container.findViewById (R.id.menu);
    topImage = this.container.findViewById (R.id.top_image);
    progressBar = this.container.findViewById (R.id.progress_bar);
    containerLayout = this.container.findViewById (R.id.container_layout);
    containerLayout.setVisibility (View.INVISIBLE);
    progressBar.setVisibility (View.VISIBLE);
    // Needed before populateSecondButtons, which uses it to set the download labels; it relies on
    // the context stored in onAttach.
    downloadDirectory = new File (Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DOWNLOADS), context.getPackageName ());
    populateSecondButtons ();
    return this.container;
  }
}
