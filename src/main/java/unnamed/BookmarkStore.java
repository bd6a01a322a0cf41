/*
 * Keeps per-user bookmarks in local records through RecordStoreUtil, one JSON record per kind:
 * type 1 for comics and type 2 for animation. Each record is an object that maps opus IDs to
 * objects, which map bookmark IDs to [name, path, total pages, current page] arrays. Every
 * operation reads and parses the whole record. Writers change it and save the serialised table
 * back, and they are synchronized so updates on the shared instance do not interleave. setUserId
 * must be called before getInstance, and the static userId keys every read and write.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class BookmarkStore {
	   
	   /**
	    * Created lazily by getInstance once a user ID is set. Later setUserId calls do not replace
	    * it, and its methods read whatever userId is current.
	    */
	   private static BookmarkStore instance = null;
	   
	   /**
	    * The key passed to every readRecord and saveRecord call; it is null until setUserId runs.
	    */
	   private static String userId = null;

	   private BookmarkStore() {
	   }
	   
	   public static BookmarkStore getInstance() {
		   
		   // No instance is created without a user, so callers get null until setUserId has been
		   // called.
		   if(instance == null && userId != null) {
			   instance = new BookmarkStore();
		   }
		   return instance;
	   }
	   
	   public static void setUserId(String user_id) {
		   
		   userId = user_id;
	   }
	   
	   // record type 2 holds animation entries, 1 comic entries; each entry is
	   // [name, path, total pages, current page]
	   public synchronized boolean addBookmark(boolean animation, String opusID,
			        String bookmarkID, String opusName, String bookmarkName, int currentPage) {

	       RecordStoreUtil store = new RecordStoreUtil();
	       String value = null;
	       try {
	           JsonObject table;
	           int recordTypeID = animation ? 2 : 1;
	           // A missing or empty record starts a new, empty table.
	           if ((value = store.readRecord(userId, recordTypeID)) == null || value.equals("")) {
	               table = new JsonObject();
	           } else {
	               table = new JsonObject(value);
	           }
	           
	           JsonArray bookmark = new JsonArray();
	           bookmark.put(opusName);
	           bookmark.put(bookmarkName);
	           
	           // A new entry starts with total -1 and current 0, so the two differ until
	           // setTotalPages and setCurrentPage make them equal. listBookmarks and listContents
	           // count only matching entries, and listAllBookmarks only differing ones.
	           bookmark.put(-1);// total pages
	           bookmark.put(0);// current page
	           
	           // An existing entry with the same bookmark ID under this opus is replaced, which
	           // resets its page counts.
	           JsonObject opus = findCategory(table, opusID);
	           if (opus == null) {
	               opus = new JsonObject();

	               opus.put(bookmarkID, bookmark);
	               
	               table.put(opusID, opus);
	           } else {
	               opus.put(bookmarkID, bookmark);
	           }

	           value = table.toString();

	           store.saveRecord(userId,recordTypeID, value);
	       } catch (JsonException e) {
	           e.printStackTrace();
	           return false;
	       }
	       return true;
	   }
	   
	   public synchronized boolean removeBookmark(boolean animation, String opusID,
			        String bookmarkID) {
	       RecordStoreUtil store = new RecordStoreUtil();
	       int recordTypeID = animation ? 2 : 1;
	       try {
	           String value;
	           JsonObject table;
	           JsonObject opus;
	           // A missing record or opus counts as a successful removal.
	           if ((value =  store.readRecord(userId, recordTypeID)) == null) {
	               return true;
	           }
	           table = new JsonObject(value);
	           opus = findCategory(table, opusID);
	           if (opus == null) {
	               return true; 
	           }
	           // For an opus holding only "b1", removing "b1" drops the opus key. With "b1" and
	           // "b2", only "b1" goes. An unknown ID in a larger opus changes nothing, but the
	           // table is still saved.
	           if(opus.length() == 1 && opus.has(bookmarkID)) {
	        	   table.remove(opusID);
	           } else {
	        	   opus.remove(bookmarkID);
	           }
	           
	           value = table.toString();
	           store.saveRecord(userId, recordTypeID, value);
	       } catch (JsonException e) {
	           e.printStackTrace();
	           return false;
	       }
	       return true;
	   }
	   
	   /**
	    * Returns one PlayerLauncher per opus that has at least one entry whose current page equals
	    * its total, carrying that count. With no record the result is empty. On a JSON error it
	    * returns the launchers built so far.
	    */
	   public Vector listContents(boolean animation) {
		   
		   Vector contents = new Vector();
		   RecordStoreUtil store = new RecordStoreUtil();
		   String recordStr = null;
		   try {
			   int recordTypeID = animation ? 2 : 1;
			   
			   if((recordStr = store.readRecord(userId, recordTypeID)) == null) {
				   return contents;
			   }
			   
			   JsonObject opuses = new JsonObject(recordStr);
			   
			   for(Enumeration opus_ids = opuses.keys(); opus_ids.hasMoreElements();) {
				   String opus_id = (String) opus_ids.nextElement();
				   JsonObject chapters = opuses.getJsonObject(opus_id);
				   
				   int fav = 0;
				   for(Enumeration chapter_ids = chapters.keys(); chapter_ids.hasMoreElements();) {
					   String chapter_id = (String) chapter_ids.nextElement();
					   JsonArray chapter = chapters.getJsonArray(chapter_id);
					   
					   // Page values are cast to Integer, the type addBookmark and the setters
					   // store.
					   int currentPage = ((Integer) chapter.get(3)).intValue();
					   int totalPage = ((Integer) chapter.get(2)).intValue();
					   // Entries with pages [-1, 0], [20, 20] and [5, 5] give fav 2, so the opus
					   // is listed with count 2.
					   if(currentPage == totalPage) {
						   fav++;
					   }
				   }
				   if(fav > 0) {
					   contents.addElement(new PlayerLauncher(this, opus_id, fav));
				   }
			   }
		   } catch (JsonException e) {
	           e.printStackTrace();
	       }
		   return contents;
	   }
	   
	   public Vector listBookmarks(boolean animation, String opusID) {
	       Vector bookmarks = new Vector();
	       RecordStoreUtil store = new RecordStoreUtil();
	       String recordStr = null;
	       int recordTypeID = animation ? 2 : 1;
	       try {
	           if ((recordStr = store.readRecord(userId, recordTypeID)) == null) {
	               // Unlike listContents, this returns null when there is no record or the JSON
	               // fails, and an empty vector for an unknown opus.
	               return null;
	           }
	           JsonObject table = new JsonObject(recordStr);
	           if (table.has(opusID)) {
	        	   JsonObject opus = (JsonObject) table.get(opusID);
	        	   for (Enumeration chapter_ids = opus.keys();chapter_ids.hasMoreElements();) {
	        		   String chapter_id = (String)chapter_ids.nextElement();
	        		   JsonArray chapter = opus.getJsonArray(chapter_id);
	        		   
	        		   int currentPage = ((Integer) chapter.get(3)).intValue();
	        		   int totalPage = ((Integer) chapter.get(2)).intValue();
	        		   
	        		   // Only entries whose current page equals the total become BookInfo rows.
	        		   if(currentPage == totalPage) {
	        			   String opus_name = chapter.getString(0);
	        			   String chapter_name = chapter.getString(1);
	        			   bookmarks.addElement(new BookInfo(this, opusID, chapter_id, opus_name, 
	        					   chapter_name, totalPage, currentPage));
	        		   }
	        	   }
	           } 
	       } catch (JsonException e) {
	           e.printStackTrace();
	           return null;
	       } 
	       return bookmarks;
	   }
	   
	   /**
	    * Scans the comic record and then the animation record, returning every entry whose current
	    * page differs from its total. Any JSON error returns null and discards the entries already
	    * collected.
	    */
	   public Vector listAllBookmarks() {
		   
		   Vector bookmarks = new Vector();
		   RecordStoreUtil store = new RecordStoreUtil();
		   String recordStr = null;
		   try {
			   for(int type = 1; type <= 2; type ++) {
				   
				   // A missing or empty record of either type is skipped, not treated as an error.
				   if ((recordStr = store.readRecord(userId, type)) == null || recordStr.equals("")) {
					   continue;
				   }
				   JsonObject opuses = new JsonObject(recordStr);
				   
				   for (Enumeration opus_ids = opuses.keys();opus_ids.hasMoreElements();) {
					   String opus_id = (String)opus_ids.nextElement();
					   JsonObject chapters = opuses.getJsonObject(opus_id);
					   
					   for (Enumeration chapter_ids = chapters.keys();chapter_ids.hasMoreElements();) {
						   String chapter_id = (String)chapter_ids.nextElement();
						   JsonArray chapter = chapters.getJsonArray(chapter_id);
						   
						   // Here page values go through getString and Integer.parseInt, while
						   // listContents and listBookmarks cast them to Integer.
						   int currentPage = Integer.parseInt(chapter.getString(3));
						   int totalPage = Integer.parseInt(chapter.getString(2));
						   
						   if(currentPage != totalPage) {
							   String opus_name = chapter.getString(0);
							   String chapter_name = chapter.getString(1);
							   BookInfo book = new BookInfo(this, opus_id, chapter_id, opus_name, chapter_name, totalPage, currentPage);
							   // checked is true for animation (type 2) entries and false for
							   // comic ones.
							   book.checked = type != 1;
							   bookmarks.addElement(book);
						   }
					   }
				   }
			   }
		   } catch (JsonException e) {
			   e.printStackTrace();
			   return null;
		   }
		   return bookmarks;
	   }

	   // looks up the stored path whose file name (without extension) equals name
	   public static String findUrlByName(boolean animation, String name) {
		   
		   RecordStoreUtil store = new RecordStoreUtil();
		   String recordStr = null;
		   // A missing record gives null. This read sits outside the try.
		   if ((recordStr = store.readRecord(userId, animation ? 2 : 1)) == null) {
			   return null;
		   }
	       try {
	    	   JsonObject opuses = new JsonObject(recordStr);
	    	   
	    	   for(Enumeration opus_ids = opuses.keys();opus_ids.hasMoreElements();) {
	    		   String opus_id = (String)opus_ids.nextElement();
	    		   JsonObject chapters = opuses.getJsonObject(opus_id);
	    		   
	    		   for(Enumeration chapter_ids = chapters.keys();chapter_ids.hasMoreElements();) {
	    			   String chapter_id = (String)chapter_ids.nextElement();
	    			   JsonArray chapter = chapters.getJsonArray(chapter_id);
	    			   
	    			   String chapter_path = chapter.getString(1);
	    			   // The path "a/b/ch01.mp4" gives "ch01". A path with no '.', or whose last
	    			   // '.' comes before the last '/', makes substring throw
	    			   // StringIndexOutOfBoundsException.
	    			   String chapter_name = chapter_path.substring(chapter_path.lastIndexOf('/') + 1, chapter_path.lastIndexOf('.'));
	    			   if(chapter_name.equals(name)) {
	    				   // Returns the first match in key enumeration order, across all opuses.
	    				   return chapter_path;
	    			   }
	    		   }
	    	   }
		   } catch (JsonException e) {
			   e.printStackTrace();
		   }
		   return null;
	   }
	   
	   /**
	    * Sets slot 3 (current page) of one entry and saves the whole table. It does nothing if the
	    * record, opus or entry is missing or the record does not parse.
	    */
	   public synchronized void setCurrentPage(boolean animation, String opusID,
		        String bookmarkID, int currentPage) {
		   
		   RecordStoreUtil store = new RecordStoreUtil();
		   int recordTypeID = animation ? 2 : 1;
		   String value = null;
		   if ((value = store.readRecord(userId, recordTypeID)) == null) {
			   return;
		   }
		   JsonObject table = null;
		   try {
			   table = new JsonObject(value);
		   } catch (JsonException e) {
			   e.printStackTrace();
			   return;
		   }
		   JsonObject opus = findCategory(table, opusID);
		   if (opus == null) {
			   return;
		   }
		   JsonArray bookmark = findEntry(opus, bookmarkID);
		   if (bookmark == null) {
			   return;
		   }
		   try {
			   bookmark.put(3, currentPage);
			   store.saveRecord(userId, recordTypeID, table.toString());
		   } catch (JsonException e) {
			   e.printStackTrace();
		   }
	   }
	   
	   /**
	    * Sets slot 1, the path that findUrlByName matches against, for one entry. It has the same
	    * silent early returns as setCurrentPage.
	    */
	   public synchronized void setOnlineUrl(boolean animation, String opusID,
		        String bookmarkID, String onlineUrl) {
		   
		   RecordStoreUtil store = new RecordStoreUtil();
		   int recordTypeID = animation ? 2 : 1;
		   String value = null;
		   if ((value = store.readRecord(userId, recordTypeID)) == null) {
			   return;
		   }
		   JsonObject table = null;
		   try {
			   table = new JsonObject(value);
		   } catch (JsonException e) {
			   e.printStackTrace();
			   return;
		   }
		   JsonObject opus = findCategory(table, opusID);
		   if (opus == null) {
			   return;
		   }
		   JsonArray bookmark = findEntry(opus, bookmarkID);
		   if (bookmark == null) {
			   return;
		   }
		   try {
			   bookmark.put(1, onlineUrl);
			   store.saveRecord(userId, recordTypeID, table.toString());
		   } catch (JsonException e) {
			   e.printStackTrace();
		   }
	   }

	   /**
	    * Sets slot 2 (total pages) for one entry. Once this equals the current page, the entry
	    * leaves listAllBookmarks and shows in listBookmarks and listContents.
	    */
	   public synchronized void setTotalPages(boolean animation, String opusID,
		        String bookmarkID, int totalPages) {
		   
		   RecordStoreUtil store = new RecordStoreUtil();
		   int recordTypeID = animation ? 2 : 1;
		   String value = null;
		   if ((value = store.readRecord(userId, recordTypeID)) == null) {
			   return;
		   }
		   JsonObject table = null;
		   try {
			   table = new JsonObject(value);
		   } catch (JsonException e) {
			   e.printStackTrace();
			   return;
		   }
		   JsonObject opus = findCategory(table, opusID);
		   if (opus == null) {
			   return;
		   }
		   JsonArray bookmark = findEntry(opus, bookmarkID);
		   if (bookmark == null) {
			   return;
		   }
		   try {
			   bookmark.put(2, totalPages);
			   store.saveRecord(userId, recordTypeID, table.toString());
		   } catch (JsonException e) {
			   e.printStackTrace();
		   }
	   }

	   /**
	    * A linear key scan that returns the opus object stored under categoryName. It returns null
	    * if the key is absent, or if the value is not an object, in which case the JsonException
	    * is printed and swallowed.
	    */
	   private static JsonObject findCategory(JsonObject table, String categoryName) {
	       JsonObject category = null;
	       for (Enumeration categories = table.keys();categories.hasMoreElements();) {
	           String category_name = (String) categories.nextElement();
	           if (category_name.equals(categoryName)) {
	               try {
	                   category = table.getJsonObject(category_name);
	               } catch (JsonException e) {
	                   e.printStackTrace();
	               }
	               break;
	           }
	       }
	       return category;
	   }
	   
	   /**
	    * A linear key scan that returns the entry array stored under entryName. It returns null if
	    * the key is absent, or if the value is not an array, after printing the exception.
	    */
	   private static JsonArray findEntry(JsonObject category, String entryName) {
	       JsonArray entry = null;
	       for (Enumeration entries = category.keys();entries.hasMoreElements();) {
	           String entry_name = (String) entries.nextElement();
	           if (entry_name.equals(entryName)) {
	               try {
	                   entry = category.getJsonArray(entry_name);
	               } catch (JsonException e) {
	                   e.printStackTrace();
	               }
	               break;
	           }
	       }
	       return entry;
	   }
}
