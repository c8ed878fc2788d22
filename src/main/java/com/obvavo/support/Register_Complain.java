/*
 * Registers a new customer complaint, edits an existing one, or shows it read-only, depending on
 * the extras read in onCreate. A non-null RegistrationId means the record exists, and the int
 * extra "array" selects edit (0) or view (1). A photo picked from the camera or gallery leaves its
 * local path in uploadPath. Saving copies that file into a PlusImages folder, writes an insert or
 * update through a JDBC connection, and then sends the file by FTP. The UI callbacks and the save
 * path share these mutable fields, so a photo must be picked before saving for it to be attached.
 */
package com.obvavo.support;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.Toast;

import com.obvavo.support.Util.AppConfig;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Register_Complain extends AppCompatActivity {

	/**
	 * onActivityResult uses these request codes to tell camera results (0) from gallery results
	 * (1).
	 */
	int requestCamera = 0;
	int requestGallery = 1;
	/**
	 * Read from the "array" extra. A value of 1 makes the screen read-only and turns Save into a
	 * no-op. A value of 0 with a registration id preloads the fields for editing.
	 */
	int mode;
	/**
	 * Set once in onCreate as yyyy-MM-dd and bound to Convert(Date,?) in both queries.
	 */
	String date;
	EditText custNameInput, subjectInput, descriptionInput, mobileInput;
	ImageView attachImage;

	String custId, attachPath, custCode, custDisplayName;
	/**
	 * The value stored in Complain_Attach. copyToPlusImages sets it from the server directory plus
	 * the file name, or saveComplain falls back to attachPath when no new photo was chosen.
	 */
	String customerName, subject, description, mobileNo, insertQuery, updateQuery, registrationId, serverFilePath = "";
	/**
	 * An empty uploadPath means no new photo, so saveComplain skips the copy and uploadImage skips
	 * the transfer.
	 */
	String uploadPath = "", photoPath, selectedPath;
	Uri imageUri;

	SqlServerConnector dbConnector;
	Connection connection;
	PreparedStatement statement;
	int rowsUpdated;
	String resultMessage = "";

	// Generating path of image
	final File createImageFile() throws IOException {
		// createTempFile adds random digits and the ".jpg" suffix to this prefix, giving names
		// like JPEG_yyyyMMdd_HHmmss_<digits>.jpg.
		String imageFileName = "JPEG_"
				+ new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
				+ "_";

		File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		
		ContextWrapper cw = new ContextWrapper(getApplicationContext());
		cw.getDir("imageDir", Context.MODE_PRIVATE);
		File image = File.createTempFile(imageFileName, ".jpg", storageDir);
		// Kept so scaleImageToView can decode the camera's output once onActivityResult fires.
		photoPath = image.getAbsolutePath();
		return image;
	}

	// Setting Camera taken photo to ImageView
	private void scaleImageToView() {

		int targetWidth = attachImage.getWidth();
		int targetHeight = attachImage.getHeight();

		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photoPath, bmOptions);
		int photoWidth = bmOptions.outWidth;
		int photoHeight = bmOptions.outHeight;

		// Integer division picks the smaller shrink ratio. For example, a 4000x3000 photo in a
		// 400x250 view gives min(10, 12) = 10.
		int scaleFactor = Math.min(photoWidth / targetWidth, photoHeight
				/ targetHeight);

		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = scaleFactor;
		bmOptions.inPurgeable = true;
		// Marks the camera photo as the file to copy and upload on the next save.
		uploadPath = photoPath;
		Bitmap bitmap = BitmapFactory.decodeFile(photoPath, bmOptions);
		attachImage.setImageBitmap(bitmap);

	}

	// Get Real path from uri to set into imageView
	public String getRealPathFromUri(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// The DATA column holds the file-system path of the picked image. managedQuery ties the
		// cursor's lifetime to this activity, and the single row for the image is read after
		// moveToFirst.
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	// Copy Image File to SdCard
	public void copyToPlusImages(String uploadPath) {
		File file = new File(uploadPath);
		if (file != null) {
			// Only the local file's name is kept after the server directory. onCreate later strips
			// everything up to the last backslash to find the same name in PlusImages.
			serverFilePath = "E:\\Inetpub\\vhosts\\portal.example\\erp.portal.example\\UploadedFiles\\app\\"
					+ file.getName();
			File folder = new File(
					Environment.getExternalStorageDirectory() + "/PlusImages");
			if (!folder.exists()) {
				folder.mkdirs();
			}
			// The copy keeps the original name so the edit path in onCreate can locate it by name.
			File to = new File(folder, file.getName());
			// A failed copy is only printed, and serverFilePath has already been set.
			try {
				copyFile(file, to);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	// Copying file - Stream
	public static void copyFile(File from, File to) throws IOException {
		// try-with-resources closes both streams even when a read or write throws, and the
		// exception still reaches the caller.
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
			byte[] buf = new byte[1024];
			int len;
			// The loop copies 1024 bytes at a time and stops when read returns -1 at end of file.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		}
	}

	// Show camera & Gallery Option Dialog Box
	public void showPhotoDialog() {
		final CharSequence[] items = { "Take Photo", "Choose Gallary", "Remove Photo", "Cancel" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Add Photo");
		// The listener receives this activity and the label array, so the order of items here is
		// what it sees.
		builder.setItems(items, new ComplainPhotoDialogListener(this, items));
		builder.show();

	}

	// Uploading Image to FTP
	public void uploadImage() {
		if (uploadPath != null && !uploadPath.isEmpty()) {

			File fileData = new File(uploadPath);
			FTPClient ftpClient = new FTPClient();
			try {
				// Host and port come from system properties with defaults. A non-numeric port
				// makes parseInt throw, which the catch below handles.
				ftpClient.connect(System.getProperty("support.ftp.host", "ftp.portal.example"), Integer.parseInt(System.getProperty("support.ftp.port", "21")));
				ftpClient.login("FTP_USER", "FTP_PASSWORD");
				// Binary mode transfers the image bytes unchanged.
				ftpClient.setType(FTPClient.TYPE_BINARY);

				String destPath = "/erp.portal.example/UploadedFiles/App/";
				ftpClient.changeDirectory(destPath);

				// The file is uploaded under its local name, and ComplainUploadListener receives
				// the transfer callbacks.
				ftpClient.upload(fileData, new ComplainUploadListener(this));

			} catch (Exception e) {
				e.printStackTrace();
				try {
					// disconnect(true) sends a quit command, and any error it raises is only
					// printed.
					ftpClient.disconnect(true);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	// Populating fields for viewing details of Complain
	public void populateFields() {
		// In view mode the attachment path is treated as a local file. decodeFile returns null
		// when nothing is there, leaving the image empty.
		attachPath = getIntent().getExtras().getString("Complain_Attach");
		custNameInput.setText(customerName);
		subjectInput.setText(subject);
		descriptionInput.setText(description);
		mobileInput.setText(mobileNo);
		Bitmap bitmap = BitmapFactory.decodeFile(attachPath);

		attachImage.setImageBitmap(bitmap);
		custNameInput.setFocusable(false);
		subjectInput.setFocusable(false);
		descriptionInput.setFocusable(false);
		mobileInput.setFocusable(false);
		// Turning off focus and disabling the image stops both editing and the click listener that
		// opens the photo dialog.
		attachImage.setFocusable(false);
		attachImage.setEnabled(false);
	}

	// Saving details of Complain
	public void saveComplain() {

		dbConnector = new SqlServerConnector();
		connection = dbConnector.openConnection();

		// Toasts are posted through runOnUiThread, so this method can run on the background
		// ComplainSaveTask.
		if (connection == null) {
			runOnUiThread(new ToastRunnable(Register_Complain.this,
					"Error in connection with Internet server",
					Toast.LENGTH_LONG));
		} else {
			try {

				// Requires a customer name and a non-blank subject, using the same rule as
				// onOptionsItemSelected. Description and mobile may be empty.
				if (TextUtils.isEmpty(custNameInput.getText().toString()) || TextUtils.isEmpty(subjectInput.getText().toString().trim()))
					runOnUiThread(new ToastRunnable(Register_Complain.this,"Please Enter the Data",Toast.LENGTH_LONG));
				else {
					
					// A new photo takes precedence and recomputes serverFilePath. Otherwise the
					// existing attachPath is kept, and with neither the initial empty string is
					// stored.
					if (!uploadPath.isEmpty()) copyToPlusImages(uploadPath); else if (attachPath != null) serverFilePath = attachPath;
					// Check whether Complain record is already exists or not

					if (registrationId == null) {
						// Insert Record into table
						insertQuery = "insert into RegisterComplain(DateTime,Cust_Code,Cust_Name,Complain_Subject,Complain_Desc,Complain_Attach,"
								+ "Status,Mobileno) "
								+ "values (Convert(Date,?),?,?,?,?,?,'Pending',?)";
						// New rows always get Status 'Pending' and the customer code passed in the
						// extras.
						statement = connection.prepareStatement(insertQuery);
						statement.setString(1, date);
						statement.setString(2, custCode);
						statement.setString(3, custNameInput.getText().toString());
						statement.setString(4, subjectInput.getText().toString());
						statement.setString(5, descriptionInput.getText().toString());
						statement.setString(6, serverFilePath);
						statement.setString(7, mobileInput.getText().toString());
						// If executeUpdate throws, the FTP upload is skipped and resultMessage is
						// not set to the success text.
						rowsUpdated = statement.executeUpdate();
						uploadImage();
						resultMessage = "Complaint Registered Successfully";

					} else if (registrationId != null) {
						// Update the Existing record with the help of
						// registartion id into table
						updateQuery = "update RegisterComplain set DateTime=Convert(Date,?)"
								+ ",Cust_Name=?"
								+ ",Complain_Subject=?"
								+ ",Complain_Desc=?"
								+ ",Complain_Attach=?"
								+ ",Mobileno=?" + " where "
								+ "Register_Id=?";
						// Cust_Code and Status are left as they are, and Register_Id selects the
						// row.
						statement = connection.prepareStatement(updateQuery);
						statement.setString(1, date);
						statement.setString(2, custNameInput.getText().toString());
						statement.setString(3, subjectInput.getText().toString());
						statement.setString(4, descriptionInput.getText().toString());
						statement.setString(5, serverFilePath);
						statement.setString(6, mobileInput.getText().toString());
						statement.setString(7, registrationId);
						rowsUpdated = statement.executeUpdate();
						uploadImage();
						resultMessage = "Complaint Updated Successfully";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing in finally releases the connection whether the statement succeeded or
				// failed.
				try { connection.close(); } catch (Exception e) { e.printStackTrace(); }
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the current image and uploadPath untouched.
		if (resultCode == RESULT_OK) {
			if (requestCode == requestCamera) {
				// The camera result carries no data here, so the image is decoded from photoPath
				// instead.
				scaleImageToView();
			} else if (requestCode == requestGallery) {
				// The gallery returns a content Uri, which is shown directly and then resolved to
				// a file path because the copy and upload work on a File.
				imageUri = data.getData();
				attachImage.setImageURI(imageUri);
				selectedPath = getRealPathFromUri(imageUri);
				uploadPath = selectedPath;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register__complain);

		// Getting All the Draw Resource Id's for Binding Values
		custNameInput = (EditText) findViewById(R.id.EdtCustName);
		subjectInput = (EditText) findViewById(R.id.EdtComSubject);
		descriptionInput = (EditText) findViewById(R.id.EdtComDesc);
		mobileInput = (EditText) findViewById(R.id.Edtmobileno);

		attachImage = (ImageView) findViewById(R.id.ImgAttach);

		Date currentTime = Calendar.getInstance().getTime();
		date = new SimpleDateFormat("yyyy-MM-dd").format(currentTime);

		attachImage.setOnClickListener(new ComplainPhotoClickListener(this));

		// Getting data from bundle
		Bundle bundle = getIntent().getExtras();
		// The keys must match the extras the calling screen puts in the Intent.
		custId = bundle.getString("Cust_Id");
		custCode = bundle.getString("code");
		custDisplayName = bundle.getString("custname");
		customerName = bundle.getString("CustomerName");
		registrationId = bundle.getString("RegistrationId");
		subject = bundle.getString("Subject");
		description = bundle.getString("Description");
		mobileNo = bundle.getString("mobileno");
		attachPath = bundle.getString("Complain_Attach");
		mode = bundle.getInt("array");

		// Populating data when we open the existing record for Edit
		if (registrationId != null) {
			if (mode == 0) {
				custNameInput.setText(customerName);
				subjectInput.setText(subject);
				descriptionInput.setText(description);
				mobileInput.setText(mobileNo);
				try {
					if (attachPath != null && !attachPath.isEmpty()) {

						// Strips the server directory, so "...\\app\\x.jpg" becomes "x.jpg", which
						// is then loaded from the local PlusImages copy.
						String imageName = attachPath.substring(attachPath.lastIndexOf("\\") + 1);
						Bitmap bitmap = BitmapFactory.decodeFile(Environment
								.getExternalStorageDirectory()
								+ "/PlusImages/" + imageName);
						attachImage.setImageBitmap(bitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// View mode is tested on its own and does not depend on registrationId.
		if (mode == 1) {
			populateFields();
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
			// In view mode Save disables itself without saving. Otherwise the same name and
			// subject check runs before ComplainSaveTask is started, so saveComplain runs off the
			// UI thread.
			if (mode == 1)
				item.setEnabled(false);
			else  
				if (TextUtils.isEmpty(custNameInput.getText().toString()) || TextUtils.isEmpty(subjectInput.getText().toString().trim()))
			Toast.makeText(Register_Complain.this,"Please Enter the Data",Toast.LENGTH_LONG).show();
				else
					
				new ComplainSaveTask(this).execute();
			
		}
		else if (item.getItemId() == R.id.Compnyinfo) {
			// showCompanyInfo gets this activity through the static AppConfig.context, which is
			// why that field is set first.
			AppConfig.context = this;
			AppConfig.showCompanyInfo();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		// Request code 1 opens the photo dialog only when the first permission was granted, and a
		// denial does nothing.
		case 1: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showPhotoDialog();
			}
			return;
		}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
