package com.bratenor.gbq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratenor.netinfo.ECellInfoTbl;
import com.bratenor.netinfo.StandIn;
import com.google.api.services.bigquery.model.ErrorProto;
import com.google.api.services.bigquery.model.TableFieldSchema;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GbqTableActionsTest
{
	@Before
	public void setUp() throws Exception
	{
		StandIn.copyKey();
	}

	@org.junit.Test
	public void testRunCreatesTestTblWithItsRows() throws Exception
	{
		File tbl = new File(StandIn.DATA, "YOUR_PROJECT_ID/Test/TestTbl");
		new File(tbl + ".csv").delete();
		new File(tbl + ".schema.json").delete();

		new Test().run();

		List<String> rows = StandIn.rows("YOUR_PROJECT_ID", "Test", "TestTbl");
		assertEquals(5, rows.size());
		assertEquals("5Adam,Bell,2513", rows.get(0));
	}

	@org.junit.Test
	public void uploadOfALineThatBreaksTheSchemaGivesTheErrorAndLogsIt() throws Exception
	{
		final StringBuilder logged = new StringBuilder();
		GbqLog.setLogger(new IGbqLog()
		{
			public void e(String txt) { logged.append(txt); }
			public void w(String txt) {}
			public void i(String txt) {}
			public void d(String txt) {}
			public void v(String txt) {}
			public void ex(Throwable t) {}
		});
		ErrorProto err = new GbqTableActions<>(ECellInfoTbl.ID).uploadData("not-a-number,x");
		assertEquals("invalid", err.getReason());
		assertTrue(err.getMessage().startsWith("Line 1"));
		assertTrue(logged.toString().startsWith("Error running job: "));
	}

	@org.junit.Test
	public void generateSchemaFollowsTheColumnIndexes() throws Exception
	{
		List<TableFieldSchema> fields = new GbqTableActions<>(ECellInfoTbl.ID).generateSchema().getFields();
		assertEquals(ECellInfoTbl.values().length, fields.size());
		assertEquals("Exception", fields.get(ECellInfoTbl.GENERAL_EXCEPTION.index()).getName());

		final IGbqTableCol[] outOfOrder = { ECellInfoTbl.SERIAL, ECellInfoTbl.ID };
		IGbqTableScheme<IGbqTableCol> scheme = new IGbqTableScheme<IGbqTableCol>()
		{
			@Override
			public IGbqTableCol[] columns()
			{
				return outOfOrder;
			}

			@Override
			public IGbqTableProperties getGbqTableProperties()
			{
				return ECellInfoTbl.ID.getGbqTableProperties();
			}
		};
		assertNull(new GbqTableActions<>(scheme).generateSchema());
	}
}
