/*
 * Owns the app's SQLite database through SQLiteOpenHelper: it builds and seeds the tables from
 * asset files and serves letters, categories, parameters, profiles and favorites. Most SQL comes
 * from queries/queries.properties, loaded once in the constructor, so nearly every method depends
 * on that load. First creation sets up and seeds the profile table, then runs createTables, which
 * onUpgrade reuses after dropping the content tables. Localized text columns are named by string
 * resources, so the same queries read whichever column those resources name. Some methods close
 * the database after use; others leave it open or return cursors the caller must close.
 */
package com.jp.easylettersfrenchfree.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jp.easylettersfrenchfree.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class LetterDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "EASY_LETTERS_FRENCH_FREE";
    /**
     * Raising this number makes the helper call onUpgrade on existing installs, which rebuilds the
     * category, letter and param tables from the bundled CSV files.
     */
    private static final int DATABASE_VERSION = 4;
    private AssetManager assets;
    private Resources resources;
    /**
     * SQL text keyed by name, read from the properties asset; it is assigned only after the asset
     * opens, so an open failure leaves it null.
     */
    private Properties queries;

    public LetterDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.assets = context.getAssets();
        this.resources = context.getResources();
        // The load runs before any database access because onCreate and the query methods look up
        // their SQL here; a failure is only logged, not rethrown.
        try {
            InputStream is = this.assets.open("queries/queries.properties");
            this.queries = new Properties();
            this.queries.load(is);
            is.close();
        } catch (IOException e) {
            System.err.println("Failed to open property file");
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The profile table is created and seeded only here, not in createTables, so onUpgrade,
        // which reuses createTables, leaves stored profiles in place.
        db.execSQL(this.queries.getProperty("createProfileTable"));
        insertDummyProfiles(db);
        createTables(db);
    }

    /**
     * The creates run before the imports because the imports insert into these tables; each column
     * array must list names in the field order of its CSV lines.
     */
    private void createTables(SQLiteDatabase db) {
        db.execSQL(this.queries.getProperty("createCategoryTable"));
        db.execSQL(this.queries.getProperty("createLetterTable"));
        db.execSQL(this.queries.getProperty("createParamTable"));
        db.execSQL(this.queries.getProperty("createFavoriteTable"));
        importCsv(db, new String[]{"cat_id", "name", "name_fr"}, "data/categories.csv", "category");
        importCsv(db,
                new String[]{"letter_id", "name", "name_fr", "template_name", "file_name", "file_name_fr", "cat_id",
                "active", "content", "type"}, "data/letters.csv", "letter");
        importParams(db);
    }

    /**
     * Inserts one row per semicolon-separated line, mapping field i to columnNames[i]: with the
     * category columns, the line "a;b;c" becomes cat_id=a, name=b, name_fr=c. Extra fields are
     * ignored. A line with fewer fields throws an uncaught ArrayIndexOutOfBoundsException, and
     * String.split drops trailing empty fields, so "a;b;" counts as two. An IOException ends the
     * import, keeping the rows already inserted.
     */
    private void importCsv(SQLiteDatabase db, String[] columnNames, String file, String table) {
        // One ContentValues is reused for every row; each line overwrites the same keys, so no
        // value from an earlier line survives.
        ContentValues values = new ContentValues();
        try {
            InputStream is = this.assets.open(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf8"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    reader.close();
                    is.close();
                    return;
                }
                String[] columns = line.split(";");
                int i = 0;
                for (String column : columnNames) {
                    values.put(column, columns[i]);
                    i++;
                }
                // insert returns -1 on a constraint failure instead of throwing, so a rejected
                // line is skipped and the loop continues.
                db.insert(table, null, values);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same positional import as importCsv for data/params.csv, except that this method supplies
     * param_id itself, starting at 1.
     */
    private void importParams(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        String[] columnNames = {"param_name", "param_name_fr", "param_value", "param_type", "param_code", "param_order",
                "param_letter_id"};
        try {
            InputStream is = this.assets.open("data/params.csv");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf8"));
            // paramId counts every line read, including lines whose insert failed, so ids stay
            // equal to line positions.
            int paramId = 1;
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                    String[] columns = line.split(";");
                    values.put("param_id", paramId);
                    int i = 0;
                    for (String column : columnNames) {
                        values.put(column, columns[i]);
                        i++;
                    }
                    db.insert("param", null, values);
                    paramId++;
                } else {
                    reader.close();
                    is.close();
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeds the new profile table with three example profiles whose fields all come from string
     * resources, so their text follows the resource configuration active at creation; they are
     * written only here.
     */
    private void insertDummyProfiles(SQLiteDatabase db) {
        ContentValues values1 = new ContentValues();
        values1.put("profile_name", this.resources.getString(R.string.dummy_1_profile_name));
        values1.put("first_name", this.resources.getString(R.string.dummy_1_first_name));
        values1.put("last_name", this.resources.getString(R.string.dummy_1_last_name));
        values1.put("gender", this.resources.getString(R.string.dummy_1_gender));
        values1.put("address", this.resources.getString(R.string.dummy_1_address));
        values1.put("city", this.resources.getString(R.string.dummy_1_city));
        values1.put("state", this.resources.getString(R.string.dummy_1_state));
        values1.put("zip", this.resources.getString(R.string.dummy_1_zip));
        values1.put("phone", this.resources.getString(R.string.dummy_1_phone));
        values1.put("email", this.resources.getString(R.string.dummy_1_email));
        db.insert("profile", null, values1);
        ContentValues values2 = new ContentValues();
        values2.put("profile_name", this.resources.getString(R.string.dummy_2_profile_name));
        values2.put("first_name", this.resources.getString(R.string.dummy_2_first_name));
        values2.put("last_name", this.resources.getString(R.string.dummy_2_last_name));
        values2.put("gender", this.resources.getString(R.string.dummy_2_gender));
        values2.put("address", this.resources.getString(R.string.dummy_2_address));
        values2.put("state", this.resources.getString(R.string.dummy_2_state));
        values2.put("city", this.resources.getString(R.string.dummy_2_city));
        values2.put("zip", this.resources.getString(R.string.dummy_2_zip));
        values2.put("phone", this.resources.getString(R.string.dummy_2_phone));
        values2.put("email", this.resources.getString(R.string.dummy_2_email));
        db.insert("profile", null, values2);
        ContentValues values3 = new ContentValues();
        values3.put("profile_name", this.resources.getString(R.string.dummy_3_profile_name));
        values3.put("first_name", this.resources.getString(R.string.dummy_3_first_name));
        values3.put("last_name", this.resources.getString(R.string.dummy_3_last_name));
        values3.put("gender", this.resources.getString(R.string.dummy_3_gender));
        values3.put("address", this.resources.getString(R.string.dummy_3_address));
        values3.put("state", this.resources.getString(R.string.dummy_3_state));
        values3.put("city", this.resources.getString(R.string.dummy_3_city));
        values3.put("zip", this.resources.getString(R.string.dummy_3_zip));
        values3.put("phone", this.resources.getString(R.string.dummy_3_phone));
        values3.put("email", this.resources.getString(R.string.dummy_3_email));
        db.insert("profile", null, values3);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS category");
        db.execSQL("DROP TABLE IF EXISTS letter");
        db.execSQL("DROP TABLE IF EXISTS param");
        createTables(db);
    }

    /**
     * Stores the trimmed value for one param row, so "  Paris " is saved as "Paris". Returns the
     * number of rows changed, which is 0 when no row has that param_id. A null value throws at
     * trim.
     */
    public int updateParamValue(int id, String value) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("param_value", value.trim());
        int rowsAffected = db.update("param", values, "param_id=?", new String[]{String.valueOf(id)});
        db.close();
        return rowsAffected;
    }

    /**
     * Issues one delete per id; "IN (?)" with a single bound value matches exactly that
     * profile_id. The sum counts only rows actually removed, so unknown ids add 0 and an empty set
     * returns 0.
     */
    public int deleteProfiles(Set<Long> ids) {
        SQLiteDatabase db = getWritableDatabase();
        int rowsAffected = 0;
        for (Long id : ids) {
            rowsAffected += db.delete("profile", "profile_id IN (?)", new String[]{String.valueOf(id)});
        }
        db.close();
        return rowsAffected;
    }

    /**
     * The return value means different things on each path: with id -1 it is the new row id from
     * insert (or -1 if the insert fails); with any other id it is the number of rows update
     * changed for that profile_id.
     */
    public long saveProfile(Profile profile) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("profile_name", profile.getProfileName());
        values.put("first_name", profile.getFirstName());
        values.put("last_name", profile.getLastName());
        values.put("gender", profile.getGender());
        values.put("address", profile.getAddress());
        values.put("city", profile.getCity());
        values.put("state", profile.getState());
        values.put("zip", profile.getZip());
        values.put("phone", profile.getPhone());
        values.put("email", profile.getEmail());
        return profile.getId() == -1 ? db.insert("profile", null, values) : db.update("profile", values, "profile_id=?", new String[]{String.valueOf(profile.getId())});
    }

    /**
     * Builds a search-suggestion cursor. A letter matches when every space-separated term appears
     * in its localized name, or every term appears in its content, ignoring case. For "lettre
     * demande" the clause is "(lower(letter.N) like ? and lower(letter.N) like ? or
     * lower(letter.content) like ? and lower(letter.content) like ?)" with arguments %lettre%,
     * %demande%, %lettre%, %demande%; SQL binds and tighter than or, so the two halves stay
     * separate conjunctions.
     */
    public Cursor searchLetters(String query) {
        SQLiteDatabase db = getWritableDatabase();
        StringBuilder buffer = new StringBuilder();
        // The clause is appended directly after the stored text, so that text must end where a
        // condition can follow.
        buffer.append(this.queries.getProperty("getMatchesLetters"));
        String normalized = query.toLowerCase(this.resources.getConfiguration().locale).trim();
        String placeholder;
        // Splitting on a single space turns consecutive spaces into empty terms, and an empty
        // query yields one empty term; each becomes "%%", which matches any non-null text.
        String[] terms = normalized.split(" ");
        List<String> placeholders = new ArrayList<>();
        if (terms.length > 0) {
            buffer.append('(');
            for (int i = 0; i < terms.length; i++) {
                placeholder = terms[i];
                buffer.append("lower(letter.").append(this.resources.getString(R.string.letter_name_column)).append(") like ?");
                if (i < terms.length - 1) {
                    buffer.append(" and ");
                }
                // Arguments are added in the same order as the ? markers: all name terms first,
                // then all content terms.
                placeholders.add("%" + placeholder + "%");
            }
            buffer.append(" or ");
            for (int i = 0; i < terms.length; i++) {
                placeholder = terms[i];
                buffer.append("lower(letter.content) like ?");
                if (i < terms.length - 1) {
                    buffer.append(" and ");
                }
                placeholders.add("%" + placeholder + "%");
            }
            buffer.append(')');
        }
        buffer.append(" order by letter.").append(this.resources.getString(R.string.letter_name_column));
        Cursor cursor = db.rawQuery(buffer.toString(), placeholders.toArray(new String[placeholders.size()]));
        // These are the column names Android's search framework reads for suggestions: row id,
        // displayed text, intent data and extra intent data.
        String[] columns = { "_id", "suggest_text_1", "suggest_intent_data", "suggest_intent_extra_data" };
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        if (cursor.moveToFirst()) {
            do {
                // The letter id serves both as row id and as intent data, and the extra data
                // carries the raw query before lowercasing and trimming.
                matrixCursor.addRow(new String[]{Integer.toString(cursor.getInt(cursor.getColumnIndex("_id"))), cursor.getString(cursor.getColumnIndex(this.resources.getString(R.string.letter_name_column))), Integer.toString(cursor.getInt(cursor.getColumnIndex("_id"))), query});
            } while (cursor.moveToNext());
        }
        // The rows are already copied into the MatrixCursor, so closing the query cursor here
        // leaves the returned cursor readable.
        cursor.close();
        return matrixCursor;
    }

    /**
     * Reads one letter with the stored getLetterById query. A missing id does not produce null:
     * the column reads after an unsuccessful moveToFirst throw, finally still closes the cursor,
     * and the exception reaches the caller.
     */
    public Letter getLetter(Integer id) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(id)};
        Cursor cursor = db.rawQuery(this.queries.getProperty("getLetterById"), args);
        Letter letter = null;
        try {
            cursor.moveToFirst();
            // Name and file name use column names from string resources, which can point at either
            // member of a pair imported from letters.csv, such as name and name_fr.
            String name = cursor.getString(cursor.getColumnIndex(this.resources.getString(R.string.letter_name_column)));
            String templateName = cursor.getString(cursor.getColumnIndex("template_name"));
            String fileName = cursor.getString(cursor.getColumnIndex(this.resources.getString(R.string.file_column)));
            int catId = cursor.getInt(cursor.getColumnIndex("cat_id"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            letter = new Letter();
            letter.setId(id);
            letter.setName(name);
            letter.setTemplateName(templateName);
            letter.setFileName(fileName);
            letter.setCatId(catId);
            letter.setContent(content);
            letter.setType(type);
        } finally {
            cursor.close();
        }
        db.close();
        return letter;
    }

    /**
     * Returns the open query cursor without closing the database; the caller owns the cursor and
     * must close it.
     */
    public Cursor getLetterCursor(int letterId) {
        return getWritableDatabase().rawQuery(this.queries.getProperty("getLetterById"), new String[]{String.valueOf(letterId)});
    }

    /**
     * Completes the stored category query by appending the localized name column, so the stored
     * text must end exactly where a column name belongs.
     */
    public String getAllCategoriesQuery() {
        return this.queries.getProperty("getAllCategories") + this.resources.getString(R.string.categ_name_column);
    }

    /**
     * Built the same way as getAllCategoriesQuery, with the localized letter name column appended.
     */
    public String getCategoryLettersQuery() {
        return this.queries.getProperty("getCategoryLetters") + this.resources.getString(R.string.letter_name_column);
    }

    public String getParamsLetterQuery() {
        // Concatenating with "" turns a missing property into the string "null" rather than a null
        // reference; getAllProfilesQuery and getFavoriteIds do the same.
        return "" + this.queries.getProperty("getParamsLetter");
    }

    /**
     * Writes the favorite ids into the stored text as a comma list. That text must end inside an
     * open parenthesis that this method closes: ids [3, 7] give "...3,7) order by " plus the
     * localized name column. With no favorites the list is "()", which SQLite accepts and which
     * matches no rows. The ids are read when the string is built, so it must be rebuilt after
     * favorites change.
     */
    public String getFavoritesLettersQuery() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(this.queries.getProperty("getAllFavoritesLetters"));
        List<Integer> ids = getFavoriteIds();
        for (int i = 0; i < ids.size(); i++) {
            buffer.append(ids.get(i));
            if (i < ids.size() - 1) {
                buffer.append(',');
            }
        }
        buffer.append(") ").append("order by ").append(this.resources.getString(R.string.letter_name_column));
        return buffer.toString();
    }

    public String getAllProfilesQuery() {
        return "" + this.queries.getProperty("getAllProfiles");
    }

    /**
     * Maps each row of the letter's parameter query to a Param, in query order; a letter with no
     * parameters gives an empty list. The id comes from the query's _id column and the name from
     * the localized column.
     */
    public List<Param> getParams(Integer letterId) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(letterId)};
        Cursor cursor = db.rawQuery(getParamsLetterQuery(), args);
        List<Param> params = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Param param = new Param();
                param.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                param.setName(cursor.getString(cursor.getColumnIndex(this.resources.getString(R.string.param_name_column))));
                param.setValue(cursor.getString(cursor.getColumnIndex("param_value")));
                param.setType(cursor.getString(cursor.getColumnIndex("param_type")));
                param.setCode(cursor.getString(cursor.getColumnIndex("param_code")));
                params.add(param);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return params;
    }

    /**
     * Unlike getLetter and getCategory, this checks the row count first, so an unknown id returns
     * null instead of throwing.
     */
    public Profile getProfile(int id) {
        Profile profile = null;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(this.queries.getProperty("getProfile"), new String[]{String.valueOf(id)});
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String profileName = cursor.getString(cursor.getColumnIndex("profile_name"));
                String firstName = cursor.getString(cursor.getColumnIndex("first_name"));
                String lastName = cursor.getString(cursor.getColumnIndex("last_name"));
                String gender = cursor.getString(cursor.getColumnIndex("gender"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String city = cursor.getString(cursor.getColumnIndex("city"));
                String state = cursor.getString(cursor.getColumnIndex("state"));
                String zip = cursor.getString(cursor.getColumnIndex("zip"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                String email = cursor.getString(cursor.getColumnIndex("email"));
                profile = new Profile();
                profile.setId(id);
                profile.setProfileName(profileName);
                profile.setFirstName(firstName);
                profile.setLastName(lastName);
                profile.setGender(gender);
                profile.setAddress(address);
                profile.setCity(city);
                profile.setState(state);
                profile.setZip(zip);
                profile.setPhone(phone);
                profile.setEmail(email);
            }
        } finally {
            cursor.close();
        }
        return profile;
    }

    /**
     * Same single-row read as getLetter: an unknown id throws from the column reads rather than
     * returning null. categ_count must be a column produced by the stored getCategoryById query.
     */
    public Category getCategory(Integer id) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(this.queries.getProperty("getCategoryById"),new String[]{String.valueOf(id)});
        Category category = null;
        try {
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex(this.resources.getString(R.string.categ_name_column)));
            int count = cursor.getInt(cursor.getColumnIndex("categ_count"));
            category = new Category();
            category.setId(id);
            category.setName(name);
            category.setCount(count);
        } finally {
            cursor.close();
        }
        db.close();
        return category;
    }

    /**
     * Binds the profile's id first and its name second, the order the stored query's placeholders
     * expect, and reports true when its count column is above zero. The query must return a column
     * aliased count, or getColumnIndexOrThrow throws.
     */
    public boolean hasSameNameProfile(Profile profile) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(profile.getId()), profile.getProfileName()};
        Cursor cursor = db.rawQuery(this.queries.getProperty("getSameNameProfileCount"), args);
        cursor.moveToFirst();
        int count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
        cursor.close();
        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * Inserts a row that sets only letter_id; any other favorite columns take their table
     * defaults.
     */
    public void addFavorite(int letterId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("letter_id", letterId);
        db.insert("favorite", null, values);
    }

    /**
     * Deletes every favorite row for the letter, so repeated rows for one letter all go in one
     * call.
     */
    public void removeFavorite(int letterId) {
        getWritableDatabase().delete("favorite", "letter_id = ?", new String[]{String.valueOf(letterId)});
    }

    /**
     * Ids come back in the stored query's order, read from its _id column; with no favorites the
     * list is empty.
     */
    public List<Integer> getFavoriteIds() {
        String sql = "" + this.queries.getProperty("getAllFavorites");
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        List<Integer> ids = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ids.add(cursor.getInt(cursor.getColumnIndex("_id")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ids;
    }

    /**
     * Counts by loading the full id list, so the cost grows with the number of favorites.
     */
    public int countFavorites() {
        return getFavoriteIds().size();
    }

    /**
     * The stored getLettersCount query must return a column aliased count, or
     * getColumnIndexOrThrow throws.
     */
    public int countLetters() {
        Cursor cursor = getWritableDatabase().rawQuery(this.queries.getProperty("getLettersCount"), null);
        cursor.moveToFirst();
        int count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
        cursor.close();
        return count;
    }
}
