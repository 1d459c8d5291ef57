package jmfs.com.jmfscrm.App_Data_Utilities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Dialog that browses external storage and hands the picked file to its listener. ".." goes up a
 * folder, a folder opens, a file closes the dialog. A file that is not a bill or certificate
 * format (.pdf, .png, .jpg, .jpeg) is handed over as null, which the forms report as unsupported.
 */
public class FileChooser {
    private static final String PARENT_DIR = "..";
    private static final List<String> SUPPORTED_EXTENSIONS = Arrays.asList("pdf", "png", "jpg", "jpeg");

    public interface FileSelectedListener {
        void fileSelected(File file);
    }

    private final Activity activity;
    private final Dialog dialog;
    private final ListView list;
    private File currentPath;
    private FileSelectedListener fileListener;

    public FileChooser(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        list = new ListView(activity);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                String fileChosen = (String) list.getItemAtPosition(which);
                File chosenFile = fileChosen.equals(PARENT_DIR) ? currentPath.getParentFile() : new File(currentPath, fileChosen);
                if (chosenFile.isDirectory()) {
                    refresh(chosenFile);
                } else {
                    dialog.dismiss();
                    if (fileListener != null) {
                        fileListener.fileSelected(isSupported(chosenFile) ? chosenFile : null);
                    }
                }
            }
        });
        dialog.setContentView(list);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refresh(Environment.getExternalStorageDirectory());
    }

    public FileChooser setFileListener(FileSelectedListener fileListener) {
        this.fileListener = fileListener;
        return this;
    }

    public void showDialog() {
        dialog.show();
    }

    /**
     * Lists the folders, then the files, of path, each in name order; hidden entries are left out.
     * An unreadable folder shows only "..".
     */
    private void refresh(File path) {
        currentPath = path;
        List<String> dirs = new ArrayList<>();
        List<String> files = new ArrayList<>();
        File[] entries = path.listFiles();
        if (entries != null) {
            for (File entry : entries) {
                if (entry.isHidden()) {
                    continue;
                }
                if (entry.isDirectory()) {
                    dirs.add(entry.getName());
                } else {
                    files.add(entry.getName());
                }
            }
        }
        Collections.sort(dirs, String.CASE_INSENSITIVE_ORDER);
        Collections.sort(files, String.CASE_INSENSITIVE_ORDER);

        List<String> names = new ArrayList<>();
        if (path.getParentFile() != null) {
            names.add(PARENT_DIR);
        }
        names.addAll(dirs);
        names.addAll(files);

        dialog.setTitle(currentPath.getPath());
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
    }

    private static boolean isSupported(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 && SUPPORTED_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
