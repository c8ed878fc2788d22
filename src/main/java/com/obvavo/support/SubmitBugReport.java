package com.obvavo.support;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvavo.support.Util.AppConfig;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SubmitBugReport extends AppCompatActivity {

	int cameraRequestCode = 0;
	int galleryRequestCode = 1;
	// -1 new report, 0 edit, 1 view (the "arr" extra).
	int mode;
	String date;
	TextView productText;
	EditText subjectInput, descriptionInput;
	ImageView bugImage;

	String custId, custCode, custName, productName, errorId, productId, subject, backupAttach, description, cid;
	String uploadPath = "", photoPath, serverFilePath = "";
	String statusMessage = "";

	// Generating path of image
	final File createImageFile() throws IOException {
		String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
		File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(imageFileName, ".jpg", storageDir);
		photoPath = image.getAbsolutePath();
		return image;
	}

	// Setting the camera's photo to the ImageView
	private void scaleImageToView() {
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photoPath, bmOptions);
		int scaleFactor = 1;
		if (bugImage.getWidth() > 0 && bugImage.getHeight() > 0) {
			scaleFactor = Math.max(1, Math.min(bmOptions.outWidth / bugImage.getWidth(), bmOptions.outHeight / bugImage.getHeight()));
		}
		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = scaleFactor;
		uploadPath = photoPath;
		bugImage.setImageBitmap(BitmapFactory.decodeFile(photoPath, bmOptions));
	}

	// Real path of a gallery pick
	String getRealPathFromUri(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
		try {
			cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		} finally {
			cursor.close();
		}
	}

	// Show camera & Gallery Option Dialog Box
	void showPhotoDialog() {
		final CharSequence[] items = { "Take Photo", "Choose Gallary", "Remove Photo", "Cancel" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Add Photo");
		builder.setItems(items, new BugPhotoDialogListener(this, items));
		builder.show();
	}

	// Uploading the photo to FTP
	void uploadImage() {
		FTPClient ftpClient = new FTPClient();
		try {
			ftpClient.connect(System.getProperty("support.ftp.host", "ftp.portal.example"), Integer.parseInt(System.getProperty("support.ftp.port", "21")));
			ftpClient.login("FTP_USER", "FTP_PASSWORD");
			ftpClient.setType(FTPClient.TYPE_BINARY);
			ftpClient.changeDirectory("/erp.portal.example/UploadedFiles/App/");
			ftpClient.upload(new File(uploadPath), new BugReportUploadListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				ftpClient.disconnect(true);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	// Saves the report (insert when new, else update), copies a new photo to PlusImages and
	// uploads it. statusMessage stays empty when nothing was saved.
	void saveBugReport() throws SQLException {
		Connection connection = new SqlServerConnector().openConnection();
		if (connection == null) {
			runOnUiThread(new ToastRunnable(this, "Error in connection with Internet server", Toast.LENGTH_LONG));
			return;
		}
		try {
			if (!uploadPath.isEmpty()) {
				File file = new File(uploadPath);
				serverFilePath = "E:\\Inetpub\\vhosts\\portal.example\\erp.portal.example\\UploadedFiles\\app\\" + file.getName();
				File folder = new File(Environment.getExternalStorageDirectory() + "/PlusImages");
				folder.mkdirs();
				try {
					Register_Complain.copyFile(file, new File(folder, file.getName()));
				} catch (IOException e) {
					e.printStackTrace();
				}
				backupAttach = serverFilePath;
			}
			PreparedStatement statement;
			if (errorId == null) {
				statement = connection.prepareStatement("insert into ErrorReport(Cust_Id,Product_Id,Subject,Description,Backup_Attach,"
						+ "SubmitDate,Status) values (?,?,?,?,?,Convert(Date,?),'Pending')");
				statement.setString(1, custId);
				statement.setString(2, productName);
				statement.setString(3, subjectInput.getText().toString());
				statement.setString(4, descriptionInput.getText().toString());
				statement.setString(5, backupAttach);
				statement.setString(6, date);
				statement.executeUpdate();
				statusMessage = "Error Report Submitted Successfully";
			} else {
				statement = connection.prepareStatement("update ErrorReport set Subject=?,Description=?,Backup_Attach=? where Error_Id=?");
				statement.setString(1, subjectInput.getText().toString());
				statement.setString(2, descriptionInput.getText().toString());
				statement.setString(3, backupAttach);
				statement.setString(4, errorId);
				statement.executeUpdate();
				statusMessage = "Error Report Updated Successfully";
			}
			if (!uploadPath.isEmpty()) {
				uploadImage();
			}
		} finally {
			connection.close();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == cameraRequestCode) {
				scaleImageToView();
			} else if (requestCode == galleryRequestCode) {
				bugImage.setImageURI(data.getData());
				uploadPath = getRealPathFromUri(data.getData());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_bug_report);

		productText = (TextView) findViewById(R.id.txtBugProduct);
		subjectInput = (EditText) findViewById(R.id.EdtBugSubject);
		descriptionInput = (EditText) findViewById(R.id.EdtBugDesc);
		bugImage = (ImageView) findViewById(R.id.ImgBug);
		bugImage.setOnClickListener(new BugPhotoClickListener(this));

		date = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

		Bundle bundle = getIntent().getExtras();
		mode = bundle.getInt("arr", -1);
		custId = bundle.getString("Cust_Id");
		custCode = bundle.getString("code");
		custName = bundle.getString("custname");
		productName = bundle.getString("pname");
		errorId = bundle.getString("Error_Id");
		productId = bundle.getString("Product_Id");
		subject = bundle.getString("Subject");
		backupAttach = bundle.getString("Backup_Attach", "");
		description = bundle.getString("Description");
		cid = bundle.getString("cid");

		productText.setText(productId != null ? productId : productName);
		if (errorId != null) {
			subjectInput.setText(subject);
			descriptionInput.setText(description);
			if (backupAttach != null && !backupAttach.isEmpty()) {
				String imageName = backupAttach.substring(backupAttach.lastIndexOf("\\") + 1);
				Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/PlusImages/" + imageName);
				bugImage.setImageBitmap(bitmap);
			}
		}
		if (mode == 1) {
			subjectInput.setFocusable(false);
			descriptionInput.setFocusable(false);
			bugImage.setFocusable(false);
			bugImage.setEnabled(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.compainsave, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.Save) {
			if (mode == 1)
				item.setEnabled(false);
			else if (TextUtils.isEmpty(subjectInput.getText().toString().trim()))
				Toast.makeText(this, "Please Enter the Data", Toast.LENGTH_LONG).show();
			else
				new SubmitBugReportTask(this).execute();
		} else if (item.getItemId() == R.id.Compnyinfo) {
			AppConfig.context = this;
			AppConfig.showCompanyInfo();
		}
		return super.onOptionsItemSelected(item);
	}
}
