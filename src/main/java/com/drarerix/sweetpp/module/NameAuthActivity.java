/*
 * Collects a name, an ID number and two ID photos, uploads them as a multipart request and then
 * marks the locally cached user's name-auth status. Tapping either picture records which slot is
 * being filled and shows a photo dialog. Its camera or album choice goes through a permission
 * request to the image picker, whose result comes back through onActivityResult and is routed by
 * picIndex to an image view and a stored path. Commit checks the four inputs in order and submits
 * only when all are present.
 */
package com.drarerix.sweetpp.module;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;

import app.base.lib.utils.PermissionHelper;
import app.base.common.util.ToastUtil;
import app.base.common.utils.ImageLoader2;
import app.data.UserApi;
import lib.app.core.data.model.UserInfo;
import shared.app.data.biz.AuthApi;
import app.main.core.net.response.BaseResponse;
import core.app.data.net.callback.ApiCallback2;
import shared.app.common.dialog.PhotoDialog;
import shared.app.common.picker.ImagePicker;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 实名认证
 */
public class NameAuthActivity extends BaseActivity
{
	@BindView(R.id.iv_pic1)
	public ImageView ivPic1;
	@BindView(R.id.iv_pic2)
	public ImageView ivPic2;
	@BindView(R.id.et_id)
	public EditText etId;
	@BindView(R.id.et_name)
	public EditText etName;

	/**
	 * Read when the picker reports a result, so it must be set before the dialog opens; 0 fills
	 * the front slot and any other value the back.
	 */
	public int picIndex;
	/**
	 * Null until a picture is picked; commit refuses to submit while either path is empty.
	 */
	public String frontPath;
	public String backPath;
	public PhotoDialog photoDialog;
	public ImagePicker imagePicker;

	@Override public int getContentViewId()
	{
		return R.layout.activity_name_auth;
	}

	@Override public void init()
	{
		imagePicker = new ImagePicker(this, false);
		imagePicker.setOnPickListener(new ImagePicker.PickListener()
		{
			@Override public void onPicked(String imagePath)
			{
				ImageLoader2.loadImage(imagePath, picIndex == 0 ? ivPic1 : ivPic2);
				if(picIndex == 0)
				{
					frontPath = imagePath;
				}
				else
				{
					backPath = imagePath;
				}
			}
		});
		photoDialog = new PhotoDialog(this);
		photoDialog.setTitle("请选择照片");
		photoDialog.setCallback(new PhotoDialog.Callback()
		{
			@Override public void onTakePhoto()
			{
				openCamera();
			}

			@Override public void onSelectAlbum()
			{
				openGallery();
			}
		});
	}

	@Override public void initView()
	{
		getTitleBar().setTitle("实名验证").setBackClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding the picker never sees the camera or album result, and onPicked
		// never runs.
		imagePicker.onActivityResult(requestCode, resultCode, data);
	}

	private void openCamera()
	{
		// Only the success case is handled here, so the picker opens only after the permission is
		// granted; otherwise the slot stays as it was.
		PermissionHelper.requestCamera(this, getString(R.string.camera_upload_target), new PermissionHelper.PermissionCallback()
		{
			@Override public void onRequestSuccess()
			{
				imagePicker.takePhoto();
			}
		});
	}

	private void openGallery()
	{
		PermissionHelper.requestStorage(this, getString(R.string.local_upload_target), new PermissionHelper.PermissionCallback()
		{
			@Override public void onRequestSuccess()
			{
				imagePicker.pickFromAlbum();
			}
		});
	}

	@OnClick({ R.id.iv_pic1, R.id.iv_pic2, R.id.btn_commit }) @Override public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.iv_pic1:
				picIndex = 0;
				photoDialog.show();
				break;
			case R.id.iv_pic2:
				picIndex = 1;
				photoDialog.show();
				break;
			case R.id.btn_commit:
				String name = etName.getText().toString();
				String id = etId.getText().toString();
				// The first empty input stops the submit: with a name, an ID and a front photo but
				// no back photo, only the back-photo toast appears and nothing is sent.
				if(TextUtils.isEmpty(name))
				{
					ToastUtil.show("请填写姓名！");
					return;
				}
				if(TextUtils.isEmpty(id))
				{
					ToastUtil.show("请填写身份证号码！");
					return;
				}
				if(TextUtils.isEmpty(frontPath))
				{
					ToastUtil.show("请选择身份证正面图片！");
					return;
				}
				if(TextUtils.isEmpty(backPath))
				{
					ToastUtil.show("请选择身份证反面图片！");
					return;
				}
				submitAuth(name, id);
				break;
		}
	}

	private void submitAuth(String name, String id)
	{
		// The front photo goes in the part named "positive" and the back photo in "back"; both
		// come from the paths stored by onPicked.
		AuthApi.submitNameAuth(name, id, buildImagePart("positive", frontPath), buildImagePart("back", backPath)).subscribe(new ApiCallback2<BaseResponse>()
		{
			@Override public void onError(String errMsg)
			{
				ToastUtil.show(errMsg);
			}

			@Override public void onSuccess(BaseResponse response)
			{
				// On success, status 2 is written into the cached user and saved, without reading
				// anything from the response; with no cached user only the toast and finish
				// happen.
				UserInfo userInfo = UserApi.getUserInfo();
				if(userInfo != null)
				{
					userInfo.getAuthInfo().setNameAuthStatus(2);
					UserApi.saveUserInfo(userInfo);
				}
				ToastUtil.show("实名认证资料提交成功, 请耐心等待审核");
				finish();
			}
		});
	}

	private MultipartBody.Part buildImagePart(String partName, String imagePath)
	{
		File file = new File(imagePath);
		// Sent as generic binary with the file's own name as the form filename, e.g. a path ending
		// in a.jpg gives filename a.jpg.
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
		return MultipartBody.Part.createFormData(partName, file.getName(), requestBody);
	}
}
