package com.bratenor.gbq;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson.JacksonFactory;
import com.google.api.services.bigquery.Bigquery;
import com.google.api.services.bigquery.model.Dataset;
import com.google.api.services.bigquery.model.DatasetReference;
import com.google.api.services.bigquery.model.ErrorProto;
import com.google.api.services.bigquery.model.Job;
import com.google.api.services.bigquery.model.JobConfiguration;
import com.google.api.services.bigquery.model.JobConfigurationLoad;
import com.google.api.services.bigquery.model.JobReference;
import com.google.api.services.bigquery.model.TableFieldSchema;
import com.google.api.services.bigquery.model.TableReference;
import com.google.api.services.bigquery.model.TableSchema;
import com.bratenor.netinfo.L;
import com.bratenor.netinfo.One;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads a small fixed CSV into the BigQuery table Test.TestTbl with a service-account key, and
 * blocks until the load job finishes. Every failure is only logged.
 */
public class Test implements Runnable
    {

    public static TableSchema generateSchema ()
	{
	// Generate a schema for the data we'll be loading.
	List<TableFieldSchema> schemaList = new ArrayList<TableFieldSchema>();
	// The column order matches the CSV fields. Id is STRING, so numeric ids are kept as text.
	schemaList.add(new TableFieldSchema().setName("FirstName").setType("STRING"));
	schemaList.add(new TableFieldSchema().setName("LastName").setType("STRING"));
	schemaList.add(new TableFieldSchema().setName("Id").setType("STRING"));
	
	TableSchema schema = new TableSchema();
	schema.setFields(schemaList);
	return schema;
	}
	
    public static String generateData ()
	{
	// This prefix is put on every line, including the first, so the rows read like
	// "5Adam,Bell,2513".
	String uid = "5";
	// Create a stream of row data
	return uid + "FirstName,LastName,Id\n" +
		uid + "Adam,Bell,2513\n" +
		uid + "Felicia,Mullins,7234\n" +
		uid + "Jennifer,Devore,1355\n" +
		uid + "George,Cox,5541\n" +
		uid + "Daniel,Ward,8050\n";
	}

    @Override
    public void run ()
	{
	File KEY_FILE = new File (One.AsstDir(), "PlainRawData-8af858577ad8.p12");
	
	try
	    {
	    HttpTransport httpTransport = new NetHttpTransport();
	    JsonFactory jsonFactory = new JacksonFactory();
	    
	    L.d("KEY_FILE exists: " + KEY_FILE.exists());
	
	    // Authorization.
	    GoogleCredential.Builder credBuilder = new GoogleCredential.Builder();
	    credBuilder.setJsonFactory (jsonFactory);
	    credBuilder.setTransport (httpTransport);
	    credBuilder.setServiceAccountId ("YOUR_SERVICE_ACCOUNT_ID@developer.gserviceaccount.com");
	    credBuilder.setServiceAccountPrivateKeyFromP12File (KEY_FILE);
	    credBuilder.setServiceAccountScopes (Collections.singleton("https://www.googleapis.com/auth/bigquery"));
	    String rootUrl = System.getProperty ("gbq.rootUrl");
	    if (rootUrl != null) credBuilder.setTokenServerEncodedUrl (rootUrl + "token");

	    GoogleCredential credentials = credBuilder.build();
	    
	    // Create a new Bigquery client authorized by the service account.
	    Bigquery.Builder serviceBuilder = new Bigquery.Builder (httpTransport, jsonFactory, credentials);
	    serviceBuilder.setApplicationName ("NetInfo");
	    if (rootUrl != null) serviceBuilder.setRootUrl (rootUrl);
	    
	    Bigquery service = serviceBuilder.build ();
	    
	    if (service != null && service.jobs () != null)
		{
		// Describe the dataset
		DatasetReference datasetRef = new DatasetReference ();
		datasetRef.setProjectId ("YOUR_PROJECT_ID");
		datasetRef.setDatasetId ("Test");
		Dataset outputDataset = new Dataset ();
		outputDataset.setDatasetReference (datasetRef);

		// Describe the destination table
		TableReference destinationTable = new TableReference ();
		destinationTable.setProjectId ("YOUR_PROJECT_ID");
		destinationTable.setDatasetId ("Test");
		destinationTable.setTableId ("TestTbl");
		// Load the table data by generating a java stream and using byte array content..
		JobConfigurationLoad jobLoad = new JobConfigurationLoad ();
		jobLoad.setSourceFormat ("CSV");
		jobLoad.setDestinationTable (destinationTable);
		// CREATE_IF_NEEDED lets the first load create TestTbl.
		jobLoad.setCreateDisposition ("CREATE_IF_NEEDED");
		jobLoad.setSchema (generateSchema());
		jobLoad.setSkipLeadingRows (1);
	
		JobConfiguration jobConfig = new JobConfiguration ();
		jobConfig.setLoad (jobLoad);

		// Only the project is set. The server assigns the job id, which the polling below reads
		// back from job2.
		JobReference jobRef = new JobReference ();
		jobRef.setProjectId ("YOUR_PROJECT_ID");

		Job outputJob = new Job ();
		outputJob.setConfiguration (jobConfig);
		outputJob.setJobReference (jobRef);
		
		// Make the data.
		String data = generateData();
		// getBytes() encodes with the platform default charset.
		ByteArrayContent contents = new ByteArrayContent ("application/octet-stream", data.getBytes());
		
	        // Create the job.
		Job job2 = service.jobs()
			  .insert ("YOUR_PROJECT_ID", outputJob, contents)
			  .execute();
		if (job2 != null)
		    {
		    // spin, wait for the state to be done.
		    String status;
		    Job job = job2;
		    // Polls every 5 seconds until the state is DONE or null. There is no limit on
		    // attempts.
		    do { 
			   job = service.jobs()
				.get ("YOUR_PROJECT_ID", job2.getJobReference().getJobId())
				.execute();
			   status = job.getStatus().getState();
			   if (status != null && !"DONE".equalsIgnoreCase(status)) 
			       {
				   L.i("Waiting for task to complete, status is " + status);
				   Thread.sleep (5000);
			       }
			   else status = null ;
			} while (status != null);
		    // DONE does not mean success. A non-null errorResult means the load failed.
		    ErrorProto errorResult = job.getStatus().getErrorResult();
		    if (errorResult != null) throw new Exception ("Error running job: " + errorResult);
		    }
		else throw new Exception ("Job is null");
		}
	    else throw new Exception ("Service is null");
	    }
	catch (Throwable e)
	    {
	    // Catches Throwable, so run() always returns normally and callers never see a failure.
	    L.ex (e);
	    }
	}

    }
