/*
 * Supplies Room with what AppDatabase declares. createOpenHelper builds the SQLite helper whose
 * delegate creates, drops, opens and checks the seven tables. createInvalidationTracker names the
 * same tables so observed queries rerun when they change, clearAllTables empties them, and each
 * DAO accessor builds its *Dao_Impl once and caches it in a volatile field. onOpen stores the live
 * SQLite handle in mDatabase for the rest of RoomDatabase. Table names appear in create, drop,
 * validate, tracker and clear, and all five must stay in step.
 */
package live.dots.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import live.dots.database.dao.ABTestDao;
import live.dots.database.dao.ABTestDao_Impl;
import live.dots.database.dao.CartItemDao;
import live.dots.database.dao.CartItemDao_Impl;
import live.dots.database.dao.CityDao;
import live.dots.database.dao.CityDao_Impl;
import live.dots.database.dao.CompanyDao;
import live.dots.database.dao.CompanyDao_Impl;
import live.dots.database.dao.InformerDao;
import live.dots.database.dao.InformerDao_Impl;
import live.dots.database.dao.ItemsDao;
import live.dots.database.dao.ItemsDao_Impl;
import live.dots.database.dao.OrderReviewDao;
import live.dots.database.dao.OrderReviewDao_Impl;
import live.dots.database.dao.UserStateDao;
import live.dots.database.dao.UserStateDao_Impl;

/**
 * The generated side of AppDatabase: the schema (one table per entity, version 1), its check on
 * open, and the DAO instances. Room.databaseBuilder and Room.inMemoryDatabaseBuilder load this
 * class by name. The CREATE TABLE statements and the TableInfo columns below must agree with the
 * entities and with the SQL in each *Dao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Null until cityDao() first runs, then the one CityDao for this database; volatile so a thread
  // that reads it without the lock sees a fully built object. The seven fields below work the same
  // way.
  private volatile CityDao _cityDao;

  private volatile CompanyDao _companyDao;

  private volatile CartItemDao _cartItemDao;

  private volatile ItemsDao _itemsDao;

  private volatile OrderReviewDao _orderReviewDao;

  private volatile UserStateDao _userStateDao;

  private volatile ABTestDao _abTestDao;

  private volatile InformerDao _informerDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) gives the schema version; RoomOpenHelper compares it with the version stored in
    // the file to decide between creating, migrating or just opening. The hash string passed twice
    // at the end of this call, as identity and legacy hash, is compared with the one saved in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // cart_items has one row per cart line keyed by cartId, so as far as the schema goes the
        // same itemId may sit in several rows. Booleans such as isAvailableToOrder are stored as
        // INTEGER 0 or 1 and prices as REAL. A column without NOT NULL here must also be notNull
        // false in the check below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cart_items` (`cartId` TEXT NOT NULL, `modifiers` TEXT, `count` INTEGER NOT NULL, `itemId` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `isAvailableToOrder` INTEGER NOT NULL, `companyCategoryId` TEXT NOT NULL, `description` TEXT, `fullDescription` TEXT, `imgUrl` TEXT, `measureText` TEXT, `price` REAL NOT NULL, `promoPrice` REAL, `modifiersPrice` REAL NOT NULL, `promoModifiersPrice` REAL, `basePriceWithModifiers` REAL NOT NULL, `promoPriceWithModifiers` REAL, `packagePrice` REAL NOT NULL, `maxCountPositionsInPackage` INTEGER NOT NULL, `modifiersGroups` TEXT, `modifierGroupsIds` TEXT NOT NULL, `promotions` TEXT, `promoLabelText` TEXT, `nutrientsDataTitle` TEXT, `nutrientsData` TEXT, `foodTypes` TEXT NOT NULL, PRIMARY KEY(`cartId`))");
        // cities is keyed by id; deliveryTypes and promotions are NOT NULL, so the entity has to
        // give them a value, while supportPhone and the social page columns may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cities` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `supportPhone` TEXT, `status` INTEGER NOT NULL, `isChatEnabled` INTEGER NOT NULL, `timezone` TEXT NOT NULL, `currency` TEXT NOT NULL, `noticeMessage` TEXT, `centerCoordinates` TEXT, `deliveryTypes` TEXT NOT NULL, `promotions` TEXT NOT NULL, `pageFacebook` TEXT, `pageInsta` TEXT, `tiktokPage` TEXT, PRIMARY KEY(`id`))");
        // companies is keyed by id; isFavorite lives in the same row as the data describing the
        // company, so any write that replaces a whole row sets isFavorite from what that write
        // carries.
        db.execSQL("CREATE TABLE IF NOT EXISTS `companies` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `image` TEXT, `rating` REAL NOT NULL, `status` INTEGER NOT NULL, `deliveryTimeText` TEXT, `deliveryPriceText` TEXT, `promoLabelText` TEXT, `availableDeliveryTypes` TEXT NOT NULL, `isOnlinePaymentActive` INTEGER NOT NULL, `isTerminalPaymentActive` INTEGER NOT NULL, `specializedCityCategoryIds` TEXT NOT NULL, `schedule` TEXT NOT NULL, `cityUrl` TEXT, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // One row per company: all of its categoryItems sit in a single TEXT cell, so reading or
        // updating a company's items touches that one value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `company_items` (`companyId` TEXT NOT NULL, `categoryItems` TEXT NOT NULL, PRIMARY KEY(`companyId`))");
        // order_reviews is keyed by orderId, not id, so each order holds at most one review row
        // and id is an ordinary NOT NULL column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `order_reviews` (`id` TEXT NOT NULL, `orderId` TEXT NOT NULL, `companyRating` INTEGER NOT NULL, `companyComment` TEXT NOT NULL, `courierRating` INTEGER NOT NULL, `courierComment` TEXT NOT NULL, `showCourierRating` INTEGER NOT NULL, PRIMARY KEY(`orderId`))");
        // user_state keys on an INTEGER id; each id value carries one pair of counters.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_state` (`unreadNotificationsCount` INTEGER NOT NULL, `activeOrdersCount` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // ab_tests keeps one testKey per id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ab_tests` (`id` TEXT NOT NULL, `testKey` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads this identity hash back on every open. A schema edit must come with a new
        // hash here and in the RoomOpenHelper arguments below, or an old file would pass that
        // check unchanged.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '84a7a2a2a597feaf3b3b60a5135a8cb5')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Room calls this when it rebuilds the file destructively, and createAllTables follows; IF
        // EXISTS lets it run on a file where some tables were never made.
        db.execSQL("DROP TABLE IF EXISTS `cart_items`");
        db.execSQL("DROP TABLE IF EXISTS `cities`");
        db.execSQL("DROP TABLE IF EXISTS `companies`");
        db.execSQL("DROP TABLE IF EXISTS `company_items`");
        db.execSQL("DROP TABLE IF EXISTS `order_reviews`");
        db.execSQL("DROP TABLE IF EXISTS `user_state`");
        db.execSQL("DROP TABLE IF EXISTS `ab_tests`");
        // The builder's callbacks hear of the destructive step only after every table is gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs only when the file is first created, after createAllTables; it just forwards to the
        // builder's callbacks.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is the handle the rest of RoomDatabase works through; it is set first so the
        // tracker setup and the callbacks that follow can already query.
        mDatabase = db;
        // Prepares the invalidation tracker on this connection so later writes to the seven tables
        // are noticed.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any FTS content-sync triggers before migrations alter tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each table found in the file is compared, column by column (name, affinity, NOT NULL,
        // primary key position), with what the entity expects; the first mismatch fails the open.
        final HashMap<String, TableInfo.Column> _columnsCartItems = new HashMap<String, TableInfo.Column>(27);
        // The fourth argument is the column's position in the primary key: 1 for the sole key
        // column and 0 for the rest. null is the default value, and no column here has one.
        _columnsCartItems.put("cartId", new TableInfo.Column("cartId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("modifiers", new TableInfo.Column("modifiers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // true here has to match NOT NULL in the CREATE statement; a file whose count column
        // allows NULL would fail the comparison.
        _columnsCartItems.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("isAvailableToOrder", new TableInfo.Column("isAvailableToOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("companyCategoryId", new TableInfo.Column("companyCategoryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("fullDescription", new TableInfo.Column("fullDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("measureText", new TableInfo.Column("measureText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("promoPrice", new TableInfo.Column("promoPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("modifiersPrice", new TableInfo.Column("modifiersPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("promoModifiersPrice", new TableInfo.Column("promoModifiersPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("basePriceWithModifiers", new TableInfo.Column("basePriceWithModifiers", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("promoPriceWithModifiers", new TableInfo.Column("promoPriceWithModifiers", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("packagePrice", new TableInfo.Column("packagePrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("maxCountPositionsInPackage", new TableInfo.Column("maxCountPositionsInPackage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("modifiersGroups", new TableInfo.Column("modifiersGroups", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("modifierGroupsIds", new TableInfo.Column("modifierGroupsIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("promotions", new TableInfo.Column("promotions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("promoLabelText", new TableInfo.Column("promoLabelText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("nutrientsDataTitle", new TableInfo.Column("nutrientsDataTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("nutrientsData", new TableInfo.Column("nutrientsData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("foodTypes", new TableInfo.Column("foodTypes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartItems = new HashSet<TableInfo.ForeignKey>(0);
        // Empty sets: the entity declares no foreign keys and no indices.
        final HashSet<TableInfo.Index> _indicesCartItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCartItems = new TableInfo("cart_items", _columnsCartItems, _foreignKeysCartItems, _indicesCartItems);
        // Reads what the file actually has for cart_items; a missing table reads as one without
        // columns, which can never equal the 27 expected.
        final TableInfo _existingCartItems = TableInfo.read(db, "cart_items");
        // The first mismatching table returns at once with both descriptions, and later tables go
        // unchecked. RoomOpenHelper turns a false result into an IllegalStateException, so the
        // database fails to open.
        if (!_infoCartItems.equals(_existingCartItems)) {
          return new RoomOpenHelper.ValidationResult(false, "cart_items(live.dots.database.model.CartItemEntity).\n"
                  + " Expected:\n" + _infoCartItems + "\n"
                  + " Found:\n" + _existingCartItems);
        }
        // Same check for cities: 15 columns, with id the only key.
        final HashMap<String, TableInfo.Column> _columnsCities = new HashMap<String, TableInfo.Column>(15);
        _columnsCities.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCities.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCities.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCities.put("supportPhone", new TableInfo.Column("supportPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCities.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCities.put("isChatEnabled", new TableInfo.Column("isChatEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCities.put("timezone", new TableInfo.Column("timezone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCities.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCities.put("noticeMessage", new TableInfo.Column("noticeMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCities.put("centerCoordinates", new TableInfo.Column("centerCoordinates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCities.put("deliveryTypes", new TableInfo.Column("deliveryTypes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCities.put("promotions", new TableInfo.Column("promotions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCities.put("pageFacebook", new TableInfo.Column("pageFacebook", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCities.put("pageInsta", new TableInfo.Column("pageInsta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCities.put("tiktokPage", new TableInfo.Column("tiktokPage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCities = new TableInfo("cities", _columnsCities, _foreignKeysCities, _indicesCities);
        final TableInfo _existingCities = TableInfo.read(db, "cities");
        if (!_infoCities.equals(_existingCities)) {
          return new RoomOpenHelper.ValidationResult(false, "cities(live.dots.database.model.CityEntity).\n"
                  + " Expected:\n" + _infoCities + "\n"
                  + " Found:\n" + _existingCities);
        }
        // Same for companies: 15 columns, id the only key, and rating REAL and NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCompanies = new HashMap<String, TableInfo.Column>(15);
        _columnsCompanies.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanies.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanies.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanies.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanies.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanies.put("deliveryTimeText", new TableInfo.Column("deliveryTimeText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanies.put("deliveryPriceText", new TableInfo.Column("deliveryPriceText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanies.put("promoLabelText", new TableInfo.Column("promoLabelText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanies.put("availableDeliveryTypes", new TableInfo.Column("availableDeliveryTypes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanies.put("isOnlinePaymentActive", new TableInfo.Column("isOnlinePaymentActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanies.put("isTerminalPaymentActive", new TableInfo.Column("isTerminalPaymentActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanies.put("specializedCityCategoryIds", new TableInfo.Column("specializedCityCategoryIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanies.put("schedule", new TableInfo.Column("schedule", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanies.put("cityUrl", new TableInfo.Column("cityUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanies.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompanies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompanies = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompanies = new TableInfo("companies", _columnsCompanies, _foreignKeysCompanies, _indicesCompanies);
        final TableInfo _existingCompanies = TableInfo.read(db, "companies");
        if (!_infoCompanies.equals(_existingCompanies)) {
          return new RoomOpenHelper.ValidationResult(false, "companies(live.dots.database.model.CompanyShortEntity).\n"
                  + " Expected:\n" + _infoCompanies + "\n"
                  + " Found:\n" + _existingCompanies);
        }
        // In company_items, categoryItems is NOT NULL, so even a company with no items needs a
        // stored value rather than NULL.
        final HashMap<String, TableInfo.Column> _columnsCompanyItems = new HashMap<String, TableInfo.Column>(2);
        _columnsCompanyItems.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyItems.put("categoryItems", new TableInfo.Column("categoryItems", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompanyItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompanyItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompanyItems = new TableInfo("company_items", _columnsCompanyItems, _foreignKeysCompanyItems, _indicesCompanyItems);
        final TableInfo _existingCompanyItems = TableInfo.read(db, "company_items");
        if (!_infoCompanyItems.equals(_existingCompanyItems)) {
          return new RoomOpenHelper.ValidationResult(false, "company_items(live.dots.database.model.CompanyItemsEntity).\n"
                  + " Expected:\n" + _infoCompanyItems + "\n"
                  + " Found:\n" + _existingCompanyItems);
        }
        final HashMap<String, TableInfo.Column> _columnsOrderReviews = new HashMap<String, TableInfo.Column>(7);
        // id is NOT NULL with key position 0; orderId on the next line holds position 1, matching
        // PRIMARY KEY(`orderId`).
        _columnsOrderReviews.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderReviews.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderReviews.put("companyRating", new TableInfo.Column("companyRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderReviews.put("companyComment", new TableInfo.Column("companyComment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderReviews.put("courierRating", new TableInfo.Column("courierRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderReviews.put("courierComment", new TableInfo.Column("courierComment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderReviews.put("showCourierRating", new TableInfo.Column("showCourierRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderReviews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderReviews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderReviews = new TableInfo("order_reviews", _columnsOrderReviews, _foreignKeysOrderReviews, _indicesOrderReviews);
        final TableInfo _existingOrderReviews = TableInfo.read(db, "order_reviews");
        if (!_infoOrderReviews.equals(_existingOrderReviews)) {
          return new RoomOpenHelper.ValidationResult(false, "order_reviews(live.dots.database.model.OrderReviewEntity).\n"
                  + " Expected:\n" + _infoOrderReviews + "\n"
                  + " Found:\n" + _existingOrderReviews);
        }
        // id is put in last though it is the key; the maps are compared by content, so the order
        // of the put calls does not matter.
        final HashMap<String, TableInfo.Column> _columnsUserState = new HashMap<String, TableInfo.Column>(3);
        _columnsUserState.put("unreadNotificationsCount", new TableInfo.Column("unreadNotificationsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserState.put("activeOrdersCount", new TableInfo.Column("activeOrdersCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserState.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserState = new TableInfo("user_state", _columnsUserState, _foreignKeysUserState, _indicesUserState);
        final TableInfo _existingUserState = TableInfo.read(db, "user_state");
        if (!_infoUserState.equals(_existingUserState)) {
          return new RoomOpenHelper.ValidationResult(false, "user_state(live.dots.database.model.UserStateEntity).\n"
                  + " Expected:\n" + _infoUserState + "\n"
                  + " Found:\n" + _existingUserState);
        }
        // ab_tests: two TEXT columns, with id the key.
        final HashMap<String, TableInfo.Column> _columnsAbTests = new HashMap<String, TableInfo.Column>(2);
        _columnsAbTests.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAbTests.put("testKey", new TableInfo.Column("testKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAbTests = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAbTests = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAbTests = new TableInfo("ab_tests", _columnsAbTests, _foreignKeysAbTests, _indicesAbTests);
        final TableInfo _existingAbTests = TableInfo.read(db, "ab_tests");
        if (!_infoAbTests.equals(_existingAbTests)) {
          return new RoomOpenHelper.ValidationResult(false, "ab_tests(live.dots.database.model.ABTestEntity).\n"
                  + " Expected:\n" + _infoAbTests + "\n"
                  + " Found:\n" + _existingAbTests);
        }
        // Reached only when all seven tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "84a7a2a2a597feaf3b3b60a5135a8cb5", "84a7a2a2a597feaf3b3b60a5135a8cb5");
    // The file name comes from the builder's config; the in-memory builder leaves it null, and a
    // helper without a name keeps the data only in memory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The builder decides the helper factory, the framework SQLite one unless another was set, so
    // this class does not choose the SQLite implementation.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the tables named here can be observed; a table left out would never trigger a refresh
    // of queries on it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cart_items", "cities", "companies", "company_items", "order_reviews", "user_state", "ab_tests");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder, since the deletes below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven DELETEs share one transaction, so a failure part way rolls every table back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cart_items`");
      _db.execSQL("DELETE FROM `cities`");
      _db.execSQL("DELETE FROM `companies`");
      _db.execSQL("DELETE FROM `company_items`");
      _db.execSQL("DELETE FROM `order_reviews`");
      _db.execSQL("DELETE FROM `user_state`");
      _db.execSQL("DELETE FROM `ab_tests`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws; the transaction commits only if setTransactionSuccessful
      // was reached.
      super.endTransaction();
      // The checkpoint copies the write-ahead log into the main file so VACUUM can shrink it; the
      // cursor is closed at once because its rows are not used.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer transaction
      // is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the converter classes its implementation needs; Room uses this when
    // building the database to hand each DAO its converter instances.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CityDao.class, CityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CompanyDao.class, CompanyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CartItemDao.class, CartItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItemsDao.class, ItemsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrderReviewDao.class, OrderReviewDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserStateDao.class, UserStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ABTestDao.class, ABTestDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InformerDao.class, InformerDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are needed, as there are no auto-migrations below.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // With no auto-migrations, opening a file of another version relies on migrations or
    // destructive fallback set on the builder.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public CityDao cityDao() {
    // This path needs no lock once the DAO exists. Otherwise the null check is repeated inside
    // synchronized(this), so two threads cannot build two instances. All eight accessors lock on
    // this same database object, so first calls to different DAOs briefly wait on each other.
    if (_cityDao != null) {
      return _cityDao;
    } else {
      synchronized(this) {
        if(_cityDao == null) {
          // Built with this database, so the DAO belongs to this one database object.
          _cityDao = new CityDao_Impl(this);
        }
        return _cityDao;
      }
    }
  }

  @Override
  public CompanyDao companyDao() {
    // Cached the same way as cityDao: built on the first call, returned as is afterwards.
    if (_companyDao != null) {
      return _companyDao;
    } else {
      synchronized(this) {
        if(_companyDao == null) {
          _companyDao = new CompanyDao_Impl(this);
        }
        return _companyDao;
      }
    }
  }

  @Override
  public CartItemDao cartItemDao() {
    // Same double-checked caching; the lock is the database object shared with the other
    // accessors.
    if (_cartItemDao != null) {
      return _cartItemDao;
    } else {
      synchronized(this) {
        if(_cartItemDao == null) {
          _cartItemDao = new CartItemDao_Impl(this);
        }
        return _cartItemDao;
      }
    }
  }

  @Override
  public ItemsDao itemsDao() {
    // Same pattern: the unlocked read returns at once when the DAO already exists.
    if (_itemsDao != null) {
      return _itemsDao;
    } else {
      synchronized(this) {
        if(_itemsDao == null) {
          _itemsDao = new ItemsDao_Impl(this);
        }
        return _itemsDao;
      }
    }
  }

  @Override
  public OrderReviewDao orderReviewDao() {
    // Same caching for orderReviewDao.
    if (_orderReviewDao != null) {
      return _orderReviewDao;
    } else {
      synchronized(this) {
        if(_orderReviewDao == null) {
          _orderReviewDao = new OrderReviewDao_Impl(this);
        }
        return _orderReviewDao;
      }
    }
  }

  @Override
  public UserStateDao userStateDao() {
    // Same caching; the inner null check stops a thread that waited for the lock from building a
    // second instance.
    if (_userStateDao != null) {
      return _userStateDao;
    } else {
      synchronized(this) {
        if(_userStateDao == null) {
          _userStateDao = new UserStateDao_Impl(this);
        }
        return _userStateDao;
      }
    }
  }

  @Override
  public ABTestDao abTestDao() {
    // Same caching as the other accessors.
    if (_abTestDao != null) {
      return _abTestDao;
    } else {
      synchronized(this) {
        if(_abTestDao == null) {
          _abTestDao = new ABTestDao_Impl(this);
        }
        return _abTestDao;
      }
    }
  }

  @Override
  public InformerDao informerDao() {
    // Last of the eight cached accessors, built and cached like cityDao.
    if (_informerDao != null) {
      return _informerDao;
    } else {
      synchronized(this) {
        if(_informerDao == null) {
          _informerDao = new InformerDao_Impl(this);
        }
        return _informerDao;
      }
    }
  }
}
