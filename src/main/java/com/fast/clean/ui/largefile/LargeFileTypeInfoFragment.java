/*
 * Shows the large files of one type, chosen by an int in the fragment arguments, and lets the user
 * tick files and delete them. onCreate reads the type, and onViewCreated builds the list and
 * buttons and then observes the shared view model's LiveData. Each update replaces the list, sorts
 * it by size, resets the selection and refreshes the size labels. The selection is a set of list
 * positions shared with the adapter, and totalCleanSize tracks the summed size of those positions.
 * The clean button asks for confirmation, deletes on an IO thread and updates the counts and list
 * at once, then opens the result screen.
 */
package com.fast.clean.ui.largefile;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.StringDecoder;
import com.fast.clean.data.largefile.LargeFileData;
import com.fast.clean.data.largefile.base.BaseLargeFile;
import com.fast.clean.data.largefile.base.LargeFileSummary;
import com.fast.clean.ui.cleanresult.CleanResultActivity;
import com.fast.clean.ui.largefile.viewmodel.LargeFileViewModel;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.SizeFormatter;
import com.fast.clean.utils.AnalyticsUtils.EventReporter;
import com.fast.cleaner.cpu.cool.powerful.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Acts as the adapter's listener: the adapter reports item taps and checkbox changes back through
 * onLargeFileViewClick and onSelectChange.
 */
public final class LargeFileTypeInfoFragment extends Fragment implements LargeFileTypeInfoAdapter.Listener {
    @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       return inflater.inflate(R.layout.f0, container, false);
   }

   public void _$_clearFindViewByIdCache() {}

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      // initView must run first, because the observer set up in initLargeFileData calls
      // adapter.updateData and the adapter is created in initView.
      this.initView(view);
      this.initLargeFileData();
   }

   private static final String LARGE_FILE_TYPE = StringDecoder.decode("");
   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // The type is read here, before onViewCreated, so initView can pick the icon and pass the
      // type to the adapter.
      this.initData();
   }

   public static final LargeFileTypeInfoFragment.Factory Companion = new LargeFileTypeInfoFragment.Factory(null);
   private static final String TAG = LargeFileTypeInfoFragment.class.getSimpleName();
   /**
    * File type index, with 4 used when there are no arguments; the icon switch handles 0 to 3 and
    * gives any other value the default icon.
    */
   private int type = 4;
   private List<BaseLargeFile> largeFileData = new ArrayList<>();
   /**
    * Size of this type's files, taken from its summary; shown in the number and unit labels.
    */
   private long totalTypeSize;
   /**
    * Sum of the totals of every type in the latest result, shown as the overall size.
    */
   private long totalSize;
   /**
    * Summed size of the selected files; it sets the clean button label and whether the button is
    * enabled.
    */
   private long totalCleanSize;
   private boolean isSelectAll;
   private LargeFileTypeInfoAdapter adapter;
   /**
    * Holds positions into largeFileData, not file objects; the same set is handed to the adapter,
    * so both read one selection.
    */
   private final HashSet<Integer> selectedFiles = new HashSet<>();
   private LargeFileSummary sumData;

   @Override
   public void onLargeFileViewClick(BaseLargeFile baseLargeFile) {
      DialogFragment dialog = LargeFileDetailDialog.Companion.create(baseLargeFile);
      FragmentManager fragmentManager = this.getFragmentManager();
      if (fragmentManager != null) {
         // No dialog is shown when the fragment has no fragment manager.
         dialog.show(fragmentManager, TAG);
      }
   }

   @Override
   public void onSelectChange(boolean isSelected, int position) {
      // Adjusts the running total by the size of the file at that position: selecting sizes 20 and
      // 5 gives 25, and deselecting the 5 gives 20. This method does not change selectedFiles; it
      // only reads the set to clear the select-all state once it is empty.
      if (isSelected) {
         this.totalCleanSize += this.largeFileData.get(position).getSize();
      } else {
         this.totalCleanSize -= this.largeFileData.get(position).getSize();
      }

      this.updateBtnClean();
      if (this.selectedFiles.isEmpty()) {
         this.isSelectAll = false;
         this.updateCheckAll();
      }
   }

   private final void initView(View view) {
      Context context = this.getContext();
      if (context == null) throw new NullPointerException(StringDecoder.decode(""));
      ArrayList<BaseLargeFile> initialFiles = new ArrayList<>();
      this.adapter = new LargeFileTypeInfoAdapter(context, initialFiles, this.type, this, this.selectedFiles);

      RecyclerView recyclerView = (RecyclerView) (this.getView() != null ? this.getView().findViewById(com.fast.clean.R.id.recyclerView) : null);

      recyclerView.setAdapter(this.adapter);
      LinearLayoutManager layoutManager = new LinearLayoutManager(context);
      recyclerView.setLayoutManager(layoutManager);
      ImageView typeIcon = (ImageView) (this.getView() != null ? this.getView().findViewById(com.fast.clean.R.id.ivLargeFileType) : null);
      int fileType = this.type;
      int iconRes = R.drawable.s7;
      // Types 0 to 3 each get their own icon; 4 and any other value keep s7.
      switch(fileType) {
         case 0:
            iconRes = R.drawable.s8;
            break;
         case 1:
            iconRes = R.drawable.s6;
            break;
         case 2:
            iconRes = R.drawable.s4;
            break;
         case 3:
            iconRes = R.drawable.s5;
      }

      typeIcon.setImageResource(iconRes);
      this.updateBtnClean();

      LinearLayout selectAllContainer = (LinearLayout) (this.getView() != null ? this.getView().findViewById(com.fast.clean.R.id.selectAllContainer) : null);

      selectAllContainer.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View clickView) {
            LargeFileTypeInfoFragment.this.isSelectAll = !LargeFileTypeInfoFragment.this.isSelectAll;
            // The total is rebuilt from zero on each toggle rather than adjusted, so it stays
            // equal to the sum of the selection.
            LargeFileTypeInfoFragment.this.totalCleanSize = 0L;
            if (LargeFileTypeInfoFragment.this.isSelectAll) {
               int index = 0;
               // Adds every position from 0 to n-1; with sizes 20, 10 and 5 this gives positions
               // {0,1,2} and a clean total of 35.
               for(int size = LargeFileTypeInfoFragment.this.largeFileData.size(); index < size; ++index) {
                  LargeFileTypeInfoFragment.this.selectedFiles.add(index);
                  LargeFileTypeInfoFragment.this.totalCleanSize += LargeFileTypeInfoFragment.this.largeFileData.get(index).getSize();
               }
            } else {
               LargeFileTypeInfoFragment.this.selectedFiles.clear();
            }

            LargeFileTypeInfoFragment.this.updateCheckAll();
            LargeFileTypeInfoFragment.this.updateBtnClean();

            // A full refresh, so every row's checkbox shows the new selection.
            LargeFileTypeInfoFragment.this.adapter.notifyDataSetChanged();
         }
      });

      Button cleanButton = (Button) (this.getView() != null ? this.getView().findViewById(com.fast.clean.R.id.btnClean) : null);

      cleanButton.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View clickView) {
            Context dialogContext = LargeFileTypeInfoFragment.this.getContext();
            if (dialogContext == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
            builder.setTitle(R.string.mr)
               .setMessage(R.string.y0)
               .setPositiveButton(LargeFileTypeInfoFragment.this.getString(R.string.mq), new DialogInterface.OnClickListener() {
                  public final void onClick(DialogInterface dialog, int which) {
                     // No subscribeOn is set, so cleanSelectedFiles runs on the subscribing
                     // thread, which is the main thread handling this click; the emitter never
                     // emits, so observeOn has nothing to move.
                     Observable.create(new ObservableOnSubscribe<Object>() {
                        public final void subscribe(ObservableEmitter<Object> emitter) {
                            LargeFileTypeInfoFragment.this.cleanSelectedFiles();
                         }
                     }).observeOn(AndroidSchedulers.mainThread()).subscribe();
                  }
               })
               .setNegativeButton(LargeFileTypeInfoFragment.this.getString(com.tapjoy.sdk.R.string.cancel), new DialogInterface.OnClickListener() {
                  public final void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
                  }
               })
               .create()
               .show();
            // Report the clean click with an event per file type
            String event;
            switch(LargeFileTypeInfoFragment.this.type) {
               case 0:
                  event = StringDecoder.decode("");
                  break;
               case 1:
                  event = StringDecoder.decode("");
                  break;
               case 2:
                  event = StringDecoder.decode("");
                  break;
               case 3:
                  event = StringDecoder.decode("");
                  break;
               case 4:
                  event = StringDecoder.decode("");
                  break;
               default:
                  event = StringDecoder.decode("");
            }

            // The event is reported as soon as the dialog is shown, before the user confirms or
            // cancels.
            EventReporter.report(LargeFileTypeInfoFragment.this.getContext(), event);
         }
      });
   }

   private final void initData() {
      Bundle arguments = this.getArguments();
      // Without arguments the type falls back to 4; with arguments but no entry for the key,
      // Bundle.getInt returns 0.
      this.type = arguments != null ? arguments.getInt(LARGE_FILE_TYPE) : 4;
   }

   private final void refreshSizeData() {
      // The first element of the result goes to the number view and the second to the unit view.
      String[] sizeParts = SizeFormatter.format(this.totalTypeSize);
      TextView textView = (TextView) (this.getView() != null ? this.getView().findViewById(com.fast.clean.R.id.tvFileSizeNumber) : null);

      textView.setText(sizeParts[0]);

      textView = (TextView) (this.getView() != null ? this.getView().findViewById(com.fast.clean.R.id.tvFileSizeUnit) : null);

      textView.setText(sizeParts[1]);
      String totalSizeText = SizeFormatter.formatSize(this.totalSize);
      textView = (TextView) (this.getView() != null ? this.getView().findViewById(com.fast.clean.R.id.tvTotalSize) : null);
      String format = this.getString(R.string.ot);
      // The formatted overall size fills the single placeholder in the ot string.
      String totalSizeLabel = String.format(format, Arrays.copyOf(new Object[]{totalSizeText}, 1));
      textView.setText(totalSizeLabel);
   }

   private final void updateCheckAll() {
      AppCompatCheckBox checkAll = (AppCompatCheckBox) (this.getView() != null ? this.getView().findViewById(com.fast.clean.R.id.ivCheckAll) : null);
      checkAll.setChecked(this.isSelectAll);
   }

   private final void updateBtnClean() {
      Button cleanButton = (Button) (this.getView() != null ? this.getView().findViewById(com.fast.clean.R.id.btnClean) : null);
      String buttonText = this.getString(R.string.om, new Object[]{SizeFormatter.formatSize(this.totalCleanSize)});
      cleanButton.setText(buttonText);

      // The button is disabled whenever the selected total is zero, such as after a reset or when
      // nothing is ticked.
      cleanButton.setEnabled(this.totalCleanSize > 0L);
   }

   private final void initLargeFileData() {
      LiveData liveData = LargeFileViewModel.INSTANCE.getLargeFileData();
      if (liveData != null) {
         // The observer is bound to the view lifecycle, so updates stop when the view is
         // destroyed, and a new observer is added each time the view is created.
         liveData.observe(this.getViewLifecycleOwner(), new Observer<LargeFileData.LargeFileResult>() {
            public final void onChanged(LargeFileData.LargeFileResult result) {
               // sumData is null when the result has no summary for this type; totalTypeSize then
               // falls back to 0 below.
               LargeFileTypeInfoFragment.this.sumData = result.getSummaries().get(LargeFileTypeInfoFragment.this.type);
               ConcurrentHashMap<String, BaseLargeFile> fileMap = result.getFiles().get(LargeFileTypeInfoFragment.this.type);
               List<BaseLargeFile> files = null;
               if (fileMap != null) {
                  Collection<BaseLargeFile> values = fileMap.values();
                  if (values != null) {
                     files = CollectionsKt.toMutableList(values);
                  }
               }
               // A missing map for this type yields an empty list, so the screen shows zero files
               // instead of failing.
               if (files == null) {
                  files = new ArrayList<>();
               }

               LargeFileTypeInfoFragment.this.largeFileData = files;
               // the selection holds positions in the old list
               LargeFileTypeInfoFragment.this.resetCleanData();
               LargeFileTypeInfoFragment.this.updateCheckAll();
               LargeFileTypeInfoFragment.this.updateBtnClean();
               // files is the same list object as largeFileData, so sorting here also orders the
               // list passed to the adapter; sizes 5, 20 and 10 become 20, 10 and 5.
               if (files.size() > 1) {
                  // Largest files first
                  CollectionsKt.sortWith(files, new Comparator<BaseLargeFile>() {
                     public final int compare(BaseLargeFile first, BaseLargeFile second) {
                        return ComparisonsKt.compareValues(second.getSize(), first.getSize());
                     }
                  });
               }

               LargeFileTypeInfoFragment.this.totalSize = 0L;
               // Adds up the total of every type, not only this one, so the overall label covers
               // all large files in the result.
               for (LargeFileSummary summary : result.getSummaries().values()) {
                  LargeFileTypeInfoFragment.this.totalSize += summary.getTotal().get();
               }

               LargeFileSummary typeSummary = LargeFileTypeInfoFragment.this.sumData;
               AtomicLong typeTotal = typeSummary == null ? null : typeSummary.getTotal();
               LargeFileTypeInfoFragment.this.totalTypeSize = typeTotal != null ? typeTotal.get() : 0L;
               LargeFileTypeInfoFragment.this.refreshSizeData();

               LargeFileTypeInfoFragment.this.adapter.updateData(LargeFileTypeInfoFragment.this.largeFileData);
            }
         });
      }
   }

   private final void cleanSelectedFiles() {
      final List<BaseLargeFile> files = new ArrayList<>();

      // Positions are turned into file objects before the list changes; later removal is by
      // object, because positions shift as items are removed.
      for (Integer index : this.selectedFiles) {
         files.add(this.largeFileData.get(index.intValue()));
      }

      final Context context = this.getContext().getApplicationContext();
      // Deletion runs on an IO thread. The counts and list below are updated right away without
      // waiting for it, and errors are only logged.
      Observable.just(1).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
         public final void accept(Integer it) {
            for (BaseLargeFile largeFile : files) {
               largeFile.prepareDelete();
               // Also drop the entry from the media store for these types
               if (LargeFileTypeInfoFragment.this.type == 0 || LargeFileTypeInfoFragment.this.type == 1) {
                  ContentResolver contentResolver = context.getContentResolver();

                  // The file path is passed as the only selection argument.
                  contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode(""), new String[]{largeFile.getPath()});
               }
            }

         }
      }, new Consumer<Throwable>() {
         public final void accept(Throwable error) {
            Log.e(TAG, String.valueOf(error));
         }
      });
      // Both totals drop by the selected size; with totalSize 100, a type total of 40 and 25
      // selected, they become 75 and 15.
      this.totalSize -= this.totalCleanSize;
      this.totalTypeSize -= this.totalCleanSize;
      this.refreshSizeData();
      // Built before resetCleanData clears totalCleanSize, so the message still carries the
      // cleaned amount.
      final String cleanResult = this.getString(R.string.oo, new Object[]{SizeFormatter.formatSize(this.totalCleanSize)});
      Toast.makeText(this.getContext(), cleanResult, Toast.LENGTH_SHORT).show();
      this.showCleanResultActivity(cleanResult);
      this.resetCleanData();
      this.updateCheckAll();
      this.updateBtnClean();

      // With the list [A, B, C] and positions {0, 2} selected, files holds [A, C] and the list is
      // left as [B].
      for (BaseLargeFile file : files) {
         this.largeFileData.remove(file);
      }

      this.adapter.updateData(this.largeFileData);
   }

   private final void resetCleanData() {
      this.totalCleanSize = 0L;
      this.selectedFiles.clear();
      this.isSelectAll = false;
   }

   private final void showCleanResultActivity(String cleanResult) {
      Activity activity = this.getActivity();
      // The result screen opens only when ActivityUtils accepts the host activity; the toast above
      // shows either way.
      if (!ActivityUtils.isActivityInvalid(activity)) {
         Intent intent = new Intent(this.getActivity(), CleanResultActivity.class);
         // The extras carry the large-file clean mode and the result text.
         intent.putExtra(StringDecoder.decode(""), CleanResultActivity.CLEAN_MODE_LARGE_FILE);
         intent.putExtra(StringDecoder.decode(""), cleanResult);
         this.startActivity(intent);
      }

   }

   /**
    * Builds fragments with the type stored as an int in the arguments bundle; Companion is the
    * shared instance.
    */
   public static final class Factory {
      private Factory() {
      }

      public final LargeFileTypeInfoFragment newInstance(int type) {
         LargeFileTypeInfoFragment fragment = new LargeFileTypeInfoFragment();
         Bundle bundle = new Bundle();
         bundle.putInt(StringDecoder.decode(""), type);
         fragment.setArguments(bundle);
         return fragment;
      }

      /**
       * Public constructor that only delegates to the private one; Companion passes null.
       */
      public Factory(DefaultConstructorMarker marker) {
         this();
      }
   }
}
