package com.bratenor.netinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class FilesTest
{
	static class Base
	{
		int count;
	}

	static class Item extends Base
	{
		String name;
		private String[] tags;
	}

	@Test
	public void textFilesAreSavedAndReadWithoutEmptyLines()
	{
		File f = DataMgr.saveTxtToFile("one\n\ntwo\n", "notes.txt");
		assertEquals(new File(One.ExDir(), "notes.txt"), f);
		assertEquals("one\ntwo", DataMgr.readTxtFile("notes.txt"));
		DataMgr.saveTxtToFile("", "notes.txt");
		assertEquals("", DataMgr.readTxtFile("notes.txt"));
		assertNull(DataMgr.readTxtFile("missing.txt"));
	}

	@Test
	public void readFromJsonFillsTheGivenObject()
	{
		Item item = new Item();
		Item same = item;
		GsonConvert.readFromJson("{\"count\":3,\"name\":\"a\",\"tags\":[\"x\",\"y\"]}", item);
		assertTrue(same == item);
		assertEquals(3, item.count);
		assertEquals("a", item.name);
		assertArrayEquals(new String[] { "x", "y" }, item.tags);

		HashSet<String> set = new HashSet<>();
		GsonConvert.readFromJson("[\"x\"]", set);
		assertTrue(set.isEmpty());
	}

	@Test
	public void objectsAreSavedToAndReadFromFiles()
	{
		File f = new File(One.InDir(), "keys.bin");
		GsonConvert.saveObjectToFile(f, new String[] { "com.a1", "com.b2" });
		assertArrayEquals(new String[] { "com.a1", "com.b2" }, (String[]) GsonConvert.readObjectFromFile(f, String[].class));
		assertNull(GsonConvert.readObjectFromFile(new File(One.InDir(), "none.bin"), String[].class));
	}
}
