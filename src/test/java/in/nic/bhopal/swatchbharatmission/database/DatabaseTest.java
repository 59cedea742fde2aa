/*
 * Checks the SQLite schema built by DatabaseHandler against the table names that the main source
 * code uses. It also checks a few data-access results: the placeholder row in activity types,
 * duplicate rejection in the family cache, and upgrading an old database file. setUp clears the
 * handler's static instance, so each test's getInstance call builds a new handler on the current
 * test's application.
 */
package in.nic.bhopal.swatchbharatmission.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.dao.IHHLFamilyDetailDAO;
import in.nic.bhopal.swatchbharatmission.model.ActivityType;
import in.nic.bhopal.swatchbharatmission.model.IHHLFamilyDetail;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The handler is a process-wide singleton; each test gets a fresh application and database.
        Field instance = DatabaseHandler.class.getDeclaredField("mInstance");
        // setAccessible lets the reflective write go through whatever the field's access; the null
        // target works because the field is static.
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void freshDatabaseHoldsEveryTableTheCodeQueries() throws Exception {
        // Matches one double-quoted Java literal, allowing escaped characters but no newline;
        // group 1 is its contents.
        Pattern literal = Pattern.compile("\"((?:[^\"\\\\\\n]|\\\\.)*)\"");
        // Case-insensitive; takes the word after FROM, INTO, UPDATE or JOIN, so "select * from
        // Village v join Block b" gives Village and Block.
        Pattern sqlTable = Pattern.compile("(?i)\\b(?:from|into|update|join)\\s+(\\w+)");
        // Catches calls whose first argument is a literal table name, as in db.delete("Village",
        // ...).
        Pattern callTable = Pattern.compile("\\.(?:insert|insertOrThrow|insertWithOnConflict|update|updateWithOnConflict|delete|query)\\(\\s*\"(\\w+)\"");
        Set<String> queried = new TreeSet<>();
        List<Path> sources;
        try (Stream<Path> walk = Files.walk(Paths.get("src/main/java"))) {
            sources = walk.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
        }
        for (Path source : sources) {
            // Merges literals joined by + into one literal, so that "SELECT * " + "FROM x" is
            // scanned as a whole query. Literals joined to variables stay split.
            String code = new String(Files.readAllBytes(source), StandardCharsets.UTF_8).replaceAll("\"\\s*\\+\\s*\"", "");
            Matcher m = literal.matcher(code);
            while (m.find()) {
                // Only literals that start with an SQL verb are scanned, so a message containing
                // "from" adds no table.
                if (m.group(1).matches("(?is)\\s*(select|delete|update|insert)\\b.*")) {
                    Matcher t = sqlTable.matcher(m.group(1));
                    while (t.find()) queried.add(t.group(1).toLowerCase());
                }
            }
            m = callTable.matcher(code);
            while (m.find()) queried.add(m.group(1).toLowerCase());
        }
        // Stops the test from passing on an empty scan, for example when run outside the module
        // root, where src/main/java would hold nothing.
        assertTrue(queried.toString(), queried.size() > 50);

        SQLiteDatabase db = DatabaseHandler.getInstance(context).getWritableDatabase();
        assertEquals(62, db.getVersion());
        Set<String> tables = new HashSet<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (cursor.moveToNext()) tables.add(cursor.getString(0).toLowerCase());
        cursor.close();
        // Any name left over is a table the code uses but the fresh schema lacks; the assertion
        // message lists them.
        queried.removeAll(tables);
        assertEquals(Collections.emptySet(), queried);
    }

    @Test
    public void activityTypeListStartsWithItsPlaceholder() {
        DatabaseHandler handler = DatabaseHandler.getInstance(context);
        ActivityType type = new ActivityType();
        type.setTypeId(7);
        type.setTypeName("Rally");
        type.setCategoryId(3);
        handler.insertActivityType(Collections.singletonList(type));

        List<ActivityType> types = handler.getActivityType(3);
        // The inserted type comes second, after a placeholder row with id 0.
        assertEquals(2, types.size());
        assertEquals(0, types.get(0).getTypeId());
        assertEquals("\u091a\u0941\u0928\u0947\u0902", types.get(0).getTypeName());
        assertEquals(7, types.get(1).getTypeId());
    }

    @Test
    public void familyCacheStoresALookupAndRefusesDuplicateGoiIds() {
        IHHLFamilyDetailDAO dao = IHHLFamilyDetailDAO.getInstance();
        dao.insert(context, family(101, "First"));
        assertNotNull(dao.getDetail(context, 101, 5));

        // 101 is already stored and 102 appears twice in this batch; the assertions below show
        // that only the first row for each GOI id is kept.
        dao.insert(context, Arrays.asList(family(101, "Again"), family(102, "Second"), family(102, "Again")));
        // "9" and 5 match the swachhagrahi and village set by family(), so both stored rows are
        // returned.
        List<IHHLFamilyDetail> stored = dao.getNotVerifiedList(context, "9", 5);
        assertEquals(2, stored.size());
        assertEquals("First", dao.getDetail(context, 101, 5).getFamilyHeadName());
        assertEquals("Second", dao.getDetail(context, 102, 5).getFamilyHeadName());
    }

    @Test
    public void databaseOfAnOldVersionIsUpgraded() {
        // Puts a database named familiesManager at version 6 in place before the handler first
        // opens it, so getWritableDatabase must take it up to 62.
        SQLiteDatabase old = context.openOrCreateDatabase("familiesManager", Context.MODE_PRIVATE, null);
        old.setVersion(6);
        old.close();

        SQLiteDatabase db = DatabaseHandler.getInstance(context).getWritableDatabase();
        assertEquals(62, db.getVersion());
    }

    /**
     * Every fixture row shares village 5 and swachhagrahi 9, so the lookups in the family test
     * find them.
     */
    private static IHHLFamilyDetail family(int goiId, String head) {
        IHHLFamilyDetail detail = new IHHLFamilyDetail();
        detail.setGoiID(goiId);
        detail.setVillageId(5);
        detail.setSwachhagrahiId(9);
        detail.setFamilyHeadName(head);
        detail.setAddress("Ward 1");
        detail.setCategory("SC");
        detail.setSubCategory("BPL");
        return detail;
    }
}
