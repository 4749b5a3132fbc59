package com.bratenor.gbq;

import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson.JacksonFactory;
import com.google.api.services.bigquery.Bigquery;
import com.google.api.services.bigquery.model.DatasetReference;
import com.google.api.services.bigquery.model.ErrorProto;
import com.google.api.services.bigquery.model.Job;
import com.google.api.services.bigquery.model.JobConfiguration;
import com.google.api.services.bigquery.model.JobConfigurationLoad;
import com.google.api.services.bigquery.model.JobReference;
import com.google.api.services.bigquery.model.TableFieldSchema;
import com.google.api.services.bigquery.model.TableList;
import com.google.api.services.bigquery.model.TableReference;
import com.google.api.services.bigquery.model.TableSchema;
import com.bratenor.base.BaseUtil;
import com.bratenor.netinfo.L;

import java.io.IOException;
import java.net.UnknownServiceException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class does the work of connecting to a certain table in the database
 * The class uses the dscrptr class to get the table's schema and the connection info
 */
public class GbqTableActions<TableDescriptor extends IGbqTableScheme<?>>
{
	// Service
	private final Bigquery mService;
	// The descriptor class
	private final TableDescriptor mDscrptr;
	// Dataset access
	private final DatasetReference mDatasetRef;
	// Table access
	private final TableReference mDestinationTable;
	// This is to configure the job. Including the "create_disposition" parameter and the schema
	private final JobConfigurationLoad mJobLoad;
	/**
	 * Built once in the constructor and shared by every uploadData call.
	 */
	private final JobConfiguration mJobConfig;
	private final JobReference mJobRef;
	
	/**
	 * Constructs the GbqTableActions object according to the descriptor object
	 * @param dscrptr describes the table
	 * @throws IOException on I/O failure, e.g. when the key file can't be read
	 * @throws GeneralSecurityException if the private key can't be loaded
	 */
	public GbqTableActions(TableDescriptor dscrptr) throws GeneralSecurityException, IOException
	{
		// Getting the properties
		mDscrptr = dscrptr;
		IGbqTableProperties tblPrps = mDscrptr.getGbqTableProperties();
		
		// Basic settings
		HttpTransport httpTransport = new NetHttpTransport();
		JsonFactory jsonFactory = new JacksonFactory();

		GbqLog.d("KEY_FILE exists: " + tblPrps.getKeyFile().exists());

		// Autherisation
		GoogleCredential.Builder credBuilder = new GoogleCredential.Builder();
		credBuilder.setJsonFactory(jsonFactory);
		credBuilder.setTransport(httpTransport);
		credBuilder.setServiceAccountId(tblPrps.getAccountID());
		// An unreadable or invalid P12 key makes the constructor throw IOException or
		// GeneralSecurityException.
		credBuilder.setServiceAccountPrivateKeyFromP12File(tblPrps.getKeyFile());
		credBuilder.setServiceAccountScopes(Collections.singleton("https://www.googleapis.com/auth/bigquery"));
		String rootUrl = System.getProperty("gbq.rootUrl");
		if (rootUrl != null) credBuilder.setTokenServerEncodedUrl(rootUrl + "token");
		GoogleCredential credentials = credBuilder.build();
		Bigquery.Builder serviceBuilder = new Bigquery.Builder(httpTransport, jsonFactory, credentials);
		serviceBuilder.setApplicationName("NetInfo");
		if (rootUrl != null) serviceBuilder.setRootUrl(rootUrl);
		mService = serviceBuilder.build();
		if(mService == null || mService.jobs() == null)
		{
			L.e("Service is null!");
			throw new UnknownServiceException("Service is null");
		}
		
		// Creating the DatasetReference to the specific table.
		mDatasetRef = new DatasetReference();
		mDatasetRef.setProjectId(tblPrps.getProjectID());
		mDatasetRef.setDatasetId(tblPrps.getDatasetID());

		// The specific table to upload the data to.
		mDestinationTable = new TableReference();
		mDestinationTable.setProjectId(tblPrps.getProjectID());
		mDestinationTable.setDatasetId(tblPrps.getDatasetID());
		mDestinationTable.setTableId(tblPrps.getTableID());
		
		// Config and executing the uploading
		mJobLoad = new JobConfigurationLoad();
		
		// This constructor makes a network call to the service.
		List<TableList.Tables> tables = mService.tables().list(tblPrps.getProjectID(), tblPrps.getDatasetID()).execute().getTables();
		boolean exists = false;
		if (tables != null) for (TableList.Tables t : tables) exists |= tblPrps.getTableID().equals(t.getTableReference().getTableId());
		GbqLog.d("table " + tblPrps.getTableID() + " exists = " + exists);
		// The schema is attached only when the table is reported missing; CREATE_IF_NEEDED then
		// lets the load create it.
		if (!exists)
		{
			// This may set a null schema if generateSchema failed.
			mJobLoad.setSchema(generateSchema());
		}
		// Each uploaded line must list its values in the schema's column order.
		mJobLoad.setSourceFormat("CSV");
		mJobLoad.setDestinationTable(mDestinationTable);
		mJobLoad.setCreateDisposition("CREATE_IF_NEEDED");
		mJobConfig = new JobConfiguration();
		mJobConfig.setLoad(mJobLoad);

		// Reference of the job
		mJobRef = new JobReference();
		// Only the project is set; the service assigns the job id, which is read back from the
		// inserted job.
		mJobRef.setProjectId(tblPrps.getProjectID());
		
		L.d("Table constructor finished");
	}

	/**
	 * Uploads data to the GBQ. Notice the data is a CSV data line text
	 * @param data the CSV text to upload
	 * @return The error status - if there was an error
	 */
	public ErrorProto uploadData(String data)
	{
		ErrorProto errorResult;
		try
		{
			String pID = mDscrptr.getGbqTableProperties().getProjectID();
			Job tmpJob;
			Job outputJob = new Job();
			outputJob.setConfiguration(mJobConfig);
			outputJob.setJobReference(mJobRef);
			// Uses the platform default charset. Null data throws here and ends in the "job
			// failed" result.
			ByteArrayContent contents = new ByteArrayContent("application/octet-stream", data.getBytes());
			L.d("Calling executeJob");
			Job job = executeJob(outputJob, contents);
			if (job != null)
			{
				String status;
				// poll the job until it is done
				while(true)
				{
					String jobId = job.getJobReference().getJobId();
					tmpJob = mService.jobs().get(pID, jobId).execute();
					status = tmpJob.getStatus().getState();
					// This blocks the calling thread, polling every 15 s until the state is DONE
					// or missing.
					if(status == null || "DONE".equalsIgnoreCase(status))
					    break;
					L.i("Waiting for task to complete, status is " + status);
					Thread.sleep(15000);
				}
				L.i("Task completed with status: " + status + ", " + BaseUtil.buildStrColl(tmpJob.getStatus().getErrors(), ";"));
				// A null errorResult means the job succeeded.
				errorResult = tmpJob.getStatus().getErrorResult();
				if (errorResult != null)
				{
					GbqLog.e("Error running job: " + errorResult);
				}
				return errorResult;				
				
			}
			else
			{
				String msg = "job is null";
				GbqLog.e(msg);
				errorResult = new ErrorProto();
				errorResult.setMessage(msg);
				errorResult.setReason(msg);
			}
		}
		catch (Throwable e)
		{
			// the upload failed
			GbqLog.ex(e);
			// Every exception, interruption of the sleep included, becomes an ErrorProto whose
			// reason is the exception message.
			errorResult = new ErrorProto();			
			errorResult.setMessage("job failed");
			errorResult.setReason(e.getMessage());
			errorResult.setDebugInfo(Log.getStackTraceString(e));
		}
		return errorResult;
	}

	/**
	 * Inserts the job with its contents into the project and executes the request.
	 * @param outputJob the job to insert
	 * @param contents the data to upload
	 * @return the inserted job
	 * @throws IOException on request failure
	 */
	private Job executeJob(Job outputJob, ByteArrayContent contents) throws IOException
	{
		IGbqTableProperties tblPrps = mDscrptr.getGbqTableProperties();
		return mService.jobs().insert(tblPrps.getProjectID(), outputJob, contents).execute();
	}
	
	/**
	 * This will set the schema for the table in the dataset, according to the columns of the given class.
	 * @return The Table scheme template
	 */
	public TableSchema generateSchema()
	{
		TableSchema ret = null;
		try
		{
			// Building the column description for the table scheme.
			List<TableFieldSchema> lst = new ArrayList<TableFieldSchema>();
			for(IGbqTableCol col : mDscrptr.columns())
			{
				// Inserting at index needs each index to be at most the count so far: 0,1,2 or
				// 1,0,2 work, but 2 first throws, and the method returns null.
				lst.add(col.index(), col.fieldScheme());
			}
			ret = new TableSchema();
			ret.setFields(lst);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return ret;
	}
}
