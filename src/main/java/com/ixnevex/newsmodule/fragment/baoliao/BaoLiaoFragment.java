/*
 * Runs the report form: a catalog choice, phone, location, name, and up to nine picked images,
 * videos and audio files. initOther loads the catalogs. Each add button first requests permissions
 * and then opens PictureSelector, using the media type as the request code. onActivityResult
 * replaces that type's list and rebuilds totalList in image, video, audio order for the adapter;
 * onDelete rebuilds the type lists from the adapter's list. On submit, addRevelation checks the
 * phone number and uploads the media. It then runs again from onFinish once uploadNumb reaches the
 * media count, and that time it sends the report record naming the files.
 */
package com.ixnevex.newsmodule.fragment.baoliao;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hqy.app.user.model.UserInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.api.CMSApi;
import com.ixnevex.newsmodule.fragment.baoliao.api.ProgressRequestBody;
import com.ixnevex.newsmodule.fragment.baoliao.model.Catalog;
import com.ixnevex.newsmodule.fragment.baoliao.model.CatalogListBeen;
import com.ixnevex.newsmodule.fragment.baoliao.model.SubmitImageReturnData;
import com.ixnevex.newsmodule.fragment.baoliao.model.SubmitRevelationReturnData;
import com.ixnevex.newsmodule.fragment.baoliao.model.SubmitVIdeoAudioReturnData;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.view.WarpLinearLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.xutils.common.util.MD5;

import permissions.dispatcher.PermissionUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaoLiaoFragment extends BaseFragment implements View.OnClickListener, OnDeleteListener, ProgressRequestBody.UploadCallbacks
{
    /**
     * Receives one inflated row per catalog; the panel around it is catalogLayout.
     */
    protected WarpLinearLayout catalogsContainer;
    private ImageView addImage, addVideo, addAudio;
    private RecyclerView recyclerView;
    private BaoLiaoAdapter adapter;
    //需要调取权限列表 相机，存储，录制音频
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * The three type lists drive the picker limits and preselection. totalList is their
     * concatenation in image, video, audio order and is what the adapter, the uploads and the
     * submitted record read.
     */
    private List<LocalMedia> imageList;
    private List<LocalMedia> videoList;
    private List<LocalMedia> audioList;
    private List<LocalMedia> totalList;
    private TextView catalogText;
    private MyCatalogClickListener catalogClickListener;
    private LinearLayout catalogLayout;
    /**
     * Filled from the server response; each index matches the tag set on its row.
     */
    private List<Catalog> catalogs;
    /**
     * Stays null until catalogs load; the id sent is null if nothing is selected.
     */
    private Catalog selectCatalog;
    private EditText phoneEditText, locationEditText, nameEditText;

    @Override
    public int getLayoutResID()
    {
        return R.layout.bao_liao_layout;
    }

    @Override
    public void initView()
    {
        catalogs = new ArrayList<>();
        catalogClickListener = new MyCatalogClickListener();
        phoneEditText = findViewById(R.id.b_phone);
        locationEditText = findViewById(R.id.b_location);
        nameEditText = findViewById(R.id.b_name);
        catalogsContainer = findViewById(R.id.catalogContainer);
        catalogLayout = findViewById(R.id.catalogLayout);
        imageList = new ArrayList<>();
        videoList = new ArrayList<>();
        audioList = new ArrayList<>();
        totalList = new ArrayList<>();
        addImage = mRootView.findViewById(R.id.addImage);
        addVideo = mRootView.findViewById(R.id.addVideo);
        addAudio = mRootView.findViewById(R.id.addAudio);
        addImage.setOnClickListener(this);
        addVideo.setOnClickListener(this);
        addAudio.setOnClickListener(this);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The fragment is the delete listener, so onDelete runs after each removal in the grid.
        adapter = new BaoLiaoAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        catalogText = findViewById(R.id.catalogText);
        catalogText.setOnClickListener(this);
    }

    @Override
    protected void initOther()
    {
        getCatalogList();
    }

    @Override
    public void onClick(View v)
    {
        if (v == addImage)
        { //添加照片
            // The media type is also the picker request code checked in onActivityResult.
            checkPermission(PictureConfig.TYPE_IMAGE);
        }
        else if (v == addVideo)
        {//添加视频
            checkPermission(PictureConfig.TYPE_VIDEO);
        }
        else if (v == addAudio)
        {//添加音频
            checkPermission(PictureConfig.TYPE_AUDIO);
        }
        else if (v == catalogText)
        {
            // Opens the catalog panel; a tap on a catalog row hides it again.
            catalogLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void checkPermission(final int type)
    {
        // All four permissions are requested on every add tap, and the single Boolean is true only
        // when all of them are granted.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(permissions)
                .subscribe(new Consumer<Boolean>()
                {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception
                    {
                        if (aBoolean)
                        { //直接授予权限
                            permissionsOK(type);
                        }
                        else if (PermissionUtils.hasSelfPermissions(getActivity(), permissions))
                        {
                            //已经授权 可以直接进入app
                            permissionsOK(type);
                        }
                        else if (PermissionUtils.shouldShowRequestPermissionRationale(getActivity(), permissions))
                        {
                            //用户曾经拒绝过权限申请，但并不是“勾选不再询问”的情况下，所以需要再次请求权限。
                            checkPermission(type);
                        }
                        else
                        {
                            //用户勾选了“不再询问”的情况下，需要告诉用户去开启权限
                            new AlertDialog.Builder(getActivity()).setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(@NonNull DialogInterface dialog, int which)
                                {
                                    // Only opens the app's settings page; the user must come back
                                    // and tap the add button again.
                                    Utility.getAppDetailSettingIntent(getActivity());
                                }
                            }).setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(@NonNull DialogInterface dialog, int which)
                                {

                                }
                            }).setCancelable(false).setTitle(com.ixnevex.model.R.string.help).setMessage(R.string.note_give_permission).show();
                        }
                    }
                });
    }


    protected void permissionsOK(int type)
    {
        // The three types share a limit of nine. Each picker allows 9 minus the counts of the
        // other two types, for example 6 images when 2 videos and 1 audio are already picked. The
        // current list of the same type is preselected, so the result replaces that list rather
        // than adding to it.
        if (type == PictureConfig.TYPE_IMAGE)
        {
            PictureSelector.create(BaoLiaoFragment.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9 - videoList.size() - audioList.size())
                    .imageSpanCount(3)
                    .compress(true)
                    .cropCompressQuality(60)
                    .minimumCompressSize(400)
                    .isGif(true)
                    .previewImage(false)
                    .isCamera(false)
                    .selectionMedia(imageList)
                    .forResult(PictureConfig.TYPE_IMAGE);
        }
        else if (type == PictureConfig.TYPE_VIDEO)
        {
            PictureSelector.create(BaoLiaoFragment.this)
                    .openGallery(PictureMimeType.ofVideo())
                    .maxSelectNum(9 - imageList.size() - audioList.size())
                    .imageSpanCount(3)
                    .isCamera(false)
                    .previewVideo(false)
                    .selectionMedia(videoList)
                    .forResult(PictureConfig.TYPE_VIDEO);
        }
        else if (type == PictureConfig.TYPE_AUDIO)
        {
            PictureSelector.create(BaoLiaoFragment.this)
                    .openGallery(PictureMimeType.ofAudio())
                    .maxSelectNum(9 - videoList.size() - imageList.size())
                    .imageSpanCount(3)
                    .isCamera(false)
                    .enablePreviewAudio(false)
                    .selectionMedia(audioList)
                    .forResult(PictureConfig.TYPE_AUDIO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result intent is read; resultCode is not checked.
        if (data != null)
        {
            if (requestCode == PictureConfig.TYPE_IMAGE)
            {
                imageList.clear();
                imageList.addAll(PictureSelector.obtainMultipleResult(data));
            }
            else if (requestCode == PictureConfig.TYPE_VIDEO)
            {
                videoList.clear();
                videoList.addAll(PictureSelector.obtainMultipleResult(data));
            }
            else if (requestCode == PictureConfig.TYPE_AUDIO)
            {
                audioList.clear();
                audioList.addAll(PictureSelector.obtainMultipleResult(data));
            }
            // The order (images, then videos, then audio) is what submitVideoAudio's subList
            // depends on.
            totalList.clear();
            totalList.addAll(imageList);
            totalList.addAll(videoList);
            totalList.addAll(audioList);
            adapter.setSelectList(totalList);
        }
    }

    /**
     * Rebuilds the per-type lists from the adapter's list after a removal. Anything neither an
     * image nor a video is put in audioList.
     */
    @Override
    public void onDelete()
    {
        totalList.clear();
        imageList.clear();
        videoList.clear();
        audioList.clear();
        totalList.addAll(adapter.getSelectList());
        for (LocalMedia media : totalList)
        {
            // The adapter list keeps totalList's order, so after this rebuild images still come
            // first.
            if (media.getMimeType() == PictureConfig.TYPE_IMAGE)
                imageList.add(media);
            else if (media.getMimeType() == PictureConfig.TYPE_VIDEO)
                videoList.add(media);
            else audioList.add(media);
        }
    }

    /**
     * 获取目录
     */
    private void getCatalogList()
    {
        // Failures and non-200 states are ignored, leaving catalogText unset and selectCatalog
        // null.
        CMSApi.getBlApi().getCatalogList(getString(R.string.tenantid)).enqueue(new Callback<CatalogListBeen>()
        {
            @Override
            public void onResponse(Call<CatalogListBeen> call, Response<CatalogListBeen> response)
            {
                CatalogListBeen catalogListBeen = response.body();
                if (catalogListBeen != null && catalogListBeen.getState() == 200)
                    if (catalogListBeen.getData() != null && catalogListBeen.getData().getCatalog() != null)
                    {
                        // The list is cleared and refilled so each index lines up with the row
                        // tags built just after.
                        catalogs.clear();
                        catalogs.addAll(catalogListBeen.getData().getCatalog());
                        setCatalogsContainerList(catalogs);
                        // The first catalog is selected until the user taps another.
                        if (catalogs.size() > 0)
                            catalogText.setText((selectCatalog = catalogs.get(0)).getName());
                    }
            }

            @Override
            public void onFailure(Call<CatalogListBeen> call, Throwable t)
            {

            }
        });
    }

    private void setCatalogsContainerList(List<Catalog> catalogs)
    {
        for (int i = 0; i < catalogs.size(); ++i)
        {

            // With a null parent the row's root layout attributes aren't applied; addView gives it
            // the container's default layout params.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.catalog_item, null);
            TextView name = view.findViewById(R.id.name);
            name.setText(catalogs.get(i).getName());
            catalogsContainer.addView(view);
            // The tag is the row's index into catalogs, which MyCatalogClickListener uses to look
            // the catalog up.
            view.setTag(i);
            view.setOnClickListener(catalogClickListener);
        }
    }

    class MyCatalogClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Records the choice, shows its name and closes the panel.
            int index = (int) v.getTag();
            selectCatalog = catalogs.get(index);
            catalogText.setText(selectCatalog.getName());
            catalogLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the counter that onFinish increments for each completed upload, then submits.
     */
    public void onSubmit()
    {
        // Without this reset, a second submit would find the counter already at the media count
        // and send the record without uploading again.
        uploadNumb = 0;
        addRevelation();
    }

    private void submitImage()
    {
        // One multipart part per image, taken from the compressed file when there is one.
        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < imageList.size(); i++)
        {
            File file = new File(imageList.get(i).isCompressed() ? imageList.get(i).getCompressPath() : imageList.get(i).getPath());
            // This fragment is passed as the callbacks of each body, which is how onFinish counts
            // finished uploads.
            RequestBody requestBody = new ProgressRequestBody(file, MediaType.parse("multipart/form-data"), MD5.md5(file.getPath()), this);
            // The key is built so that, once placed inside the quoted name of a part's
            // Content-Disposition header, it also supplies a filename. The name is percent-encoded
            // by Uri.encode.
            params.put("file" + i + "\"; filename=\"" + Uri.encode(file.getName()), requestBody);
        }

        // The response is not read; the flow goes on only through the bodies' onFinish calls.
        CMSApi.getBlApi().uploadImg(getString(R.string.tenantid), params).enqueue(new Callback<SubmitImageReturnData>()
        {
            @Override
            public void onResponse(Call<SubmitImageReturnData> call, Response<SubmitImageReturnData> response)
            {

            }

            @Override
            public void onFailure(Call<SubmitImageReturnData> call, Throwable t)
            {
            }
        });
    }

    private void submitVideoAudio()
    {
        // Because totalList holds images first, the entries after imageList.size() are the videos
        // and then the audio files. For example, 2 images, 1 video and 1 audio give subList(2, 4).
        // The sublist is a view of totalList.
        List<LocalMedia> media = totalList.subList(imageList.size(), totalList.size());
        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < media.size(); i++)
        {
            // Videos and audio always upload from their original path, since only images are
            // compressed.
            File file = new File(media.get(i).getPath());
            params.put("file" + i + "\"; filename=\"" + Uri.encode(file.getName()),
                    new ProgressRequestBody(file, MediaType.parse("multipart/form-data"), MD5.md5(file.getPath()), this));
        }
        CMSApi.getBlApi().uploadVideoAudio(getString(R.string.tenantid), params).enqueue(new Callback<SubmitVIdeoAudioReturnData>()
        {
            @Override
            public void onResponse(Call<SubmitVIdeoAudioReturnData> call, Response<SubmitVIdeoAudioReturnData> response)
            {
            }

            @Override
            public void onFailure(Call<SubmitVIdeoAudioReturnData> call, Throwable t)
            {
            }
        });
    }

    /**
     * Reset by onSubmit and incremented by onFinish. addRevelation compares it with
     * totalList.size() to decide between uploading media and sending the record.
     */
    private int uploadNumb;

    private void addRevelation()
    {
        String phone = phoneEditText.getText().toString();
        // The phone check runs on each pass, including the pass reached from onFinish.
        boolean isPhone = Utility.isMobileNO(phone);
        if (!isPhone)
        {
            ToastUtil.show(getActivity(), "请填写正确的手机号码");
            return;
        }
        String location = locationEditText.getText().toString();
        String name = nameEditText.getText().toString();
        // First the picked media upload; onFinish calls back here once it has counted them all.
        if (uploadNumb < totalList.size())
        {
            // Images go in one request and videos and audio in another. Both may be in flight at
            // once, and since the count covers all of totalList, the record waits for both. With
            // no media the count is 0, so the record is sent at once.
            if (!imageList.isEmpty())
                submitImage();
            if (imageList.size() < totalList.size())
                submitVideoAudio();
            return;
        }
        // File names are joined with commas in totalList order, using the same file that was
        // uploaded. For example, an image and a video give "a.jpg,b.mp4".
        StringBuilder resourceList = new StringBuilder();
        for (LocalMedia media : totalList)
            resourceList.append(resourceList.length() > 0 ? "," : "")
                    .append(new File(media.isCompressed() ? media.getCompressPath() : media.getPath()).getName());
        // The sender's fields come from the stored UserInfo; the two arguments passed as null are
        // not filled by this form.
        UserInfo user = UserInfo.getUserInfo(getActivity());
        CMSApi.getBlApi().addRevelation(getString(R.string.tenantid), user.getUserid(), user.getToken(), user.getNickname(), user.getUsername(),
                user.getLogo(), null, selectCatalog != null ? selectCatalog.getId() : null, resourceList.toString(), phone, null, location, name)
                .enqueue(new Callback<SubmitRevelationReturnData>()
                {
                    @Override
                    public void onResponse(Call<SubmitRevelationReturnData> call, Response<SubmitRevelationReturnData> response)
                    {
                        // Shows the body's state when it parses, or otherwise the HTTP code, such
                        // as 500 when the server fails and Retrofit gives no body.
                        int state = response.body() != null ? response.body().getState() : response.code();
                        ToastUtil.show(getActivity(), getString(R.string.baoliao_reply, state));
                    }

                    @Override
                    public void onFailure(Call<SubmitRevelationReturnData> call, Throwable t)
                    {
                    }
                });
    }

    @Override
    public void onProgressUpdate(int percentage)
    {

    }

    @Override
    public void onError()
    {

    }

    @Override
    public synchronized void onFinish()
    {
        uploadNumb++;
        if (uploadNumb >= totalList.size())
        {
            addRevelation();
        }
    }
}
