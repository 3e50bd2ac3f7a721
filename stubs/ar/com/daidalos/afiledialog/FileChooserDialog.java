/*
 * Replacement for the file dialog library's FileChooserDialog, which no registry serves: a small
 * working dialog with the members CashBook calls. It lists a folder, starting at external
 * storage, opens sub-folders, and hands a tapped file whose name matches the filter to every
 * added listener.
 */
package ar.com.daidalos.afiledialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileChooserDialog extends Dialog {

    public interface OnFileSelectedListener {
        void onFileSelected(Dialog source, File file);

        void onFileSelected(Dialog source, File folder, String name);
    }

    private final List<OnFileSelectedListener> listeners = new ArrayList<OnFileSelectedListener>();
    private final List<File> entries = new ArrayList<File>();
    private final ArrayAdapter<String> adapter;
    private String filter = ".*";
    private boolean showOnlySelectable;
    private File folder = Environment.getExternalStorageDirectory();

    public FileChooserDialog(Context context) {
        super(context);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File entry = entries.get(position);
                if (entry.isDirectory()) {
                    loadFolder(entry);
                } else if (isSelectable(entry)) {
                    for (OnFileSelectedListener listener : listeners) {
                        listener.onFileSelected(FileChooserDialog.this, entry);
                    }
                }
            }
        });
        setContentView(list);
        loadFolder(folder);
    }

    public void setFilter(String filter) {
        this.filter = filter;
        loadFolder(folder);
    }

    public void setShowOnlySelectable(boolean showOnlySelectable) {
        this.showOnlySelectable = showOnlySelectable;
        loadFolder(folder);
    }

    public void addListener(OnFileSelectedListener listener) {
        listeners.add(listener);
    }

    private boolean isSelectable(File file) {
        return file.getName().matches(filter);
    }

    private void loadFolder(File newFolder) {
        folder = newFolder;
        setTitle(folder.getAbsolutePath());
        entries.clear();
        adapter.clear();
        if (folder.getParentFile() != null) {
            entries.add(folder.getParentFile());
            adapter.add("..");
        }
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory() || !showOnlySelectable || isSelectable(file)) {
                    entries.add(file);
                    adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
                }
            }
        }
    }
}
