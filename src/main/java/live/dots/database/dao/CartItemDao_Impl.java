/*
 * Stores shopping-cart rows in the cart_items table and reads them back, flattening each
 * CartItemEntity and its nested ItemEntity into one 27-column row. The constructor builds the
 * write statements once: an insert-or-replace adapter, a delete-by-cartId adapter, an
 * update-by-cartId adapter and a shared delete-everything statement. Each write runs inside its
 * own transaction through CoroutinesRoom.execute. Reads either return a Flow that re-runs its
 * query whenever cart_items changes, or run once as a suspend call. List-valued fields such as
 * modifiers, promotions and nutrients cross the database boundary as strings through the single
 * itemConverter that every adapter and query shares.
 */
package live.dots.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import live.dots.database.converters.ItemConverter;
import live.dots.database.model.CartItemEntity;
import live.dots.database.model.ItemEntity;
import live.dots.model.item.ItemPromotion;
import live.dots.model.item.Nutrient;
import live.dots.model.item.modifiers.Modifier;
import live.dots.model.item.modifiers.ModifierGroup;

/**
 * Each public method has one of two shapes. Methods with an Object return and a trailing
 * Continuation are Kotlin suspend functions seen from Java, so CoroutinesRoom.execute hands back
 * either the finished value or a suspension marker. Methods returning Flow give a cold stream that
 * queries only while it is collected.
 */
@SuppressWarnings("unchecked")
public final class CartItemDao_Impl implements CartItemDao {
  /**
   * Used for every transaction and query. It also tracks table invalidation, which is what makes
   * the Flow queries re-emit after a write.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert, so the 27-column INSERT text is compiled against this
   * database a single time.
   */
  private final EntityInsertionAdapter<CartItemEntity> __insertionAdapterOfCartItemEntity;

  /**
   * Binds only the key column. The WHERE clause of its DELETE is the whole matching rule.
   */
  private final EntityDeletionOrUpdateAdapter<CartItemEntity> __deletionAdapterOfCartItemEntity;

  /**
   * Binds all 27 columns plus the key a second time for the WHERE clause, for 28 parameters in
   * total.
   */
  private final EntityDeletionOrUpdateAdapter<CartItemEntity> __updateAdapterOfCartItemEntity;

  /**
   * Hands out one compiled statement through acquire and release. Every call that takes it must
   * give it back, or later callers cannot reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * One instance serves both the write binders and the read loops. Strings produced by the
   * *ToString methods are therefore decoded by the matching stringTo* methods of the same object.
   */
  private final ItemConverter itemConverter = new ItemConverter();

  /**
   * All adapters capture the database passed here. They must exist before any DAO method runs,
   * which is why they are final and built eagerly rather than on first use.
   */
  public CartItemDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Parameter positions follow the column list in createQuery below. Position 1 is cartId, 2 is
    // the cart-level modifiers, 3 is count, and 4 through 27 are the flattened ItemEntity fields.
    // Reordering either side without the other silently writes values into the wrong columns.
    this.__insertionAdapterOfCartItemEntity = new EntityInsertionAdapter<CartItemEntity>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, CartItemEntity entity) {
        // A null cartId is written as SQL NULL rather than an empty string. Each nullable String
        // below follows the same null-or-bind pattern.
        if (entity.getCartId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getCartId());
        }
        // The cart entry's own modifier list is stored as one text column. Whatever string the
        // converter returns is stored as-is, and a null result becomes SQL NULL.
        final String _tmp = itemConverter.modifiersListToString(entity.getModifiers());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // count is a primitive, so it always binds a number and never NULL.
        stmt.bindLong(3, entity.getCount());
        // The item is dereferenced without a null check. A cart entry with no item throws a
        // NullPointerException here, before the statement executes, and the surrounding
        // transaction in insert rolls back.
        final ItemEntity _tmpItem = entity.getItem();
        if (_tmpItem.getItemId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpItem.getItemId());
        }
        if (_tmpItem.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpItem.getName());
        }
        if (_tmpItem.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpItem.getUrl());
        }
        // SQLite has no boolean type, so availability is stored as an integer. For example, true
        // binds 1 and false binds 0, and the read side turns any non-zero value back into true.
        final int _tmp_1 = _tmpItem.isAvailableToOrder() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (_tmpItem.getCompanyCategoryId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmpItem.getCompanyCategoryId());
        }
        if (_tmpItem.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmpItem.getDescription());
        }
        if (_tmpItem.getFullDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmpItem.getFullDescription());
        }
        if (_tmpItem.getImgUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmpItem.getImgUrl());
        }
        if (_tmpItem.getMeasureText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmpItem.getMeasureText());
        }
        // The regular price is a primitive double and is always bound. The promo prices that
        // follow are boxed Doubles, so "no promotion" can be stored as NULL, distinct from a
        // promotion price of 0.0.
        stmt.bindDouble(13, _tmpItem.getPrice());
        // A null promoPrice must become NULL. Unboxing it for bindDouble would throw a
        // NullPointerException.
        if (_tmpItem.getPromoPrice() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, _tmpItem.getPromoPrice());
        }
        stmt.bindDouble(15, _tmpItem.getModifiersPrice());
        if (_tmpItem.getPromoModifiersPrice() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, _tmpItem.getPromoModifiersPrice());
        }
        stmt.bindDouble(17, _tmpItem.getBasePriceWithModifiers());
        if (_tmpItem.getPromoPriceWithModifiers() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, _tmpItem.getPromoPriceWithModifiers());
        }
        // Package price and the per-package position limit are primitives and are bound
        // unconditionally.
        stmt.bindDouble(19, _tmpItem.getPackagePrice());
        stmt.bindLong(20, _tmpItem.getMaxCountPositionsInPackage());
        // Nested structures such as modifier groups, group ids, promotions, nutrients and food
        // types are each serialized to one text column. They are rebuilt by the matching stringTo*
        // method when read.
        final String _tmp_2 = itemConverter.modifiersGroupListToString(_tmpItem.getModifiersGroups());
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_2);
        }
        // The same list-of-strings conversion is used here for modifierGroupsIds and below for
        // foodTypes, so both columns share one text format.
        final String _tmp_3 = itemConverter.stringListToString(_tmpItem.getModifierGroupsIds());
        if (_tmp_3 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_3);
        }
        final String _tmp_4 = itemConverter.promoListToString(_tmpItem.getPromotions());
        if (_tmp_4 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_4);
        }
        if (_tmpItem.getPromoLabelText() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmpItem.getPromoLabelText());
        }
        if (_tmpItem.getNutrientsDataTitle() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmpItem.getNutrientsDataTitle());
        }
        final String _tmp_5 = itemConverter.nutrientListToString(_tmpItem.getNutrientsData());
        if (_tmp_5 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_5);
        }
        final String _tmp_6 = itemConverter.stringListToString(_tmpItem.getFoodTypes());
        if (_tmp_6 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_6);
        }
      }

      @Override
      protected String createQuery() {
        // Uses OR REPLACE, so a new row that collides with an existing row on a unique column
        // causes SQLite to delete the old row and write this one. Adding the same cart entry twice
        // therefore overwrites its count and item data instead of failing. There are 27
        // placeholders, one per column in the list.
        return "INSERT OR REPLACE INTO `cart_items` (`cartId`,`modifiers`,`count`,`itemId`,`name`,`url`,`isAvailableToOrder`,`companyCategoryId`,`description`,`fullDescription`,`imgUrl`,`measureText`,`price`,`promoPrice`,`modifiersPrice`,`promoModifiersPrice`,`basePriceWithModifiers`,`promoPriceWithModifiers`,`packagePrice`,`maxCountPositionsInPackage`,`modifiersGroups`,`modifierGroupsIds`,`promotions`,`promoLabelText`,`nutrientsDataTitle`,`nutrientsData`,`foodTypes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Deletion identifies a row only by cartId; none of the other fields of the passed entity
    // matter.
    this.__deletionAdapterOfCartItemEntity = new EntityDeletionOrUpdateAdapter<CartItemEntity>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, CartItemEntity entity) {
        // A null cartId binds NULL, and in SQL the comparison cartId = NULL is never true. An
        // entity without a cartId therefore deletes nothing.
        if (entity.getCartId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getCartId());
        }
      }

      @Override
      protected String createQuery() {
        // Parameter 1 is the only placeholder, and the bind method above fills it with the
        // entity's cartId.
        return "DELETE FROM `cart_items` WHERE `cartId` = ?";
      }
    };
    // The binder repeats the insert's 27 positions, then adds cartId again at position 28 for the
    // WHERE clause.
    this.__updateAdapterOfCartItemEntity = new EntityDeletionOrUpdateAdapter<CartItemEntity>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, CartItemEntity entity) {
        // Position 1 sets the cartId column itself. Because position 28 receives the same value,
        // an update never moves a row to a different key. For example, an entity with cartId "a"
        // rewrites the row whose cartId is "a" and leaves its key "a".
        if (entity.getCartId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getCartId());
        }
        final String _tmp = itemConverter.modifiersListToString(entity.getModifiers());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, entity.getCount());
        // As with insert, the nested item must be non-null. A null item throws here and the update
        // transaction rolls back.
        final ItemEntity _tmpItem = entity.getItem();
        if (_tmpItem.getItemId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpItem.getItemId());
        }
        if (_tmpItem.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpItem.getName());
        }
        if (_tmpItem.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpItem.getUrl());
        }
        final int _tmp_1 = _tmpItem.isAvailableToOrder() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (_tmpItem.getCompanyCategoryId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmpItem.getCompanyCategoryId());
        }
        if (_tmpItem.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmpItem.getDescription());
        }
        if (_tmpItem.getFullDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmpItem.getFullDescription());
        }
        if (_tmpItem.getImgUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmpItem.getImgUrl());
        }
        if (_tmpItem.getMeasureText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmpItem.getMeasureText());
        }
        stmt.bindDouble(13, _tmpItem.getPrice());
        if (_tmpItem.getPromoPrice() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, _tmpItem.getPromoPrice());
        }
        stmt.bindDouble(15, _tmpItem.getModifiersPrice());
        if (_tmpItem.getPromoModifiersPrice() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, _tmpItem.getPromoModifiersPrice());
        }
        stmt.bindDouble(17, _tmpItem.getBasePriceWithModifiers());
        if (_tmpItem.getPromoPriceWithModifiers() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, _tmpItem.getPromoPriceWithModifiers());
        }
        stmt.bindDouble(19, _tmpItem.getPackagePrice());
        stmt.bindLong(20, _tmpItem.getMaxCountPositionsInPackage());
        final String _tmp_2 = itemConverter.modifiersGroupListToString(_tmpItem.getModifiersGroups());
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_2);
        }
        final String _tmp_3 = itemConverter.stringListToString(_tmpItem.getModifierGroupsIds());
        if (_tmp_3 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_3);
        }
        final String _tmp_4 = itemConverter.promoListToString(_tmpItem.getPromotions());
        if (_tmp_4 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_4);
        }
        if (_tmpItem.getPromoLabelText() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmpItem.getPromoLabelText());
        }
        if (_tmpItem.getNutrientsDataTitle() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmpItem.getNutrientsDataTitle());
        }
        final String _tmp_5 = itemConverter.nutrientListToString(_tmpItem.getNutrientsData());
        if (_tmp_5 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_5);
        }
        final String _tmp_6 = itemConverter.stringListToString(_tmpItem.getFoodTypes());
        if (_tmp_6 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_6);
        }
        // This is the WHERE parameter. If no row has this cartId, the UPDATE changes zero rows and
        // reports no error.
        if (entity.getCartId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, entity.getCartId());
        }
      }

      @Override
      protected String createQuery() {
        // OR ABORT means a constraint violation raised by the new values fails this statement with
        // an exception. The enclosing transaction in update is then not marked successful and is
        // rolled back.
        return "UPDATE OR ABORT `cart_items` SET `cartId` = ?,`modifiers` = ?,`count` = ?,`itemId` = ?,`name` = ?,`url` = ?,`isAvailableToOrder` = ?,`companyCategoryId` = ?,`description` = ?,`fullDescription` = ?,`imgUrl` = ?,`measureText` = ?,`price` = ?,`promoPrice` = ?,`modifiersPrice` = ?,`promoModifiersPrice` = ?,`basePriceWithModifiers` = ?,`promoPriceWithModifiers` = ?,`packagePrice` = ?,`maxCountPositionsInPackage` = ?,`modifiersGroups` = ?,`modifierGroupsIds` = ?,`promotions` = ?,`promoLabelText` = ?,`nutrientsDataTitle` = ?,`nutrientsData` = ?,`foodTypes` = ? WHERE `cartId` = ?";
      }
    };
    // Has no parameters, so the same compiled statement can be executed repeatedly without
    // rebinding.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in cart_items is removed, including rows whose cartId
        // is NULL.
        final String _query = "DELETE FROM cart_items";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces a single cart entry. The true flag tells CoroutinesRoom the block is a
   * transaction, so it runs on Room's transaction executor rather than the caller's thread.
   */
  @Override
  public Object insert(final CartItemEntity cartItem, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction is opened before the insert, and setTransactionSuccessful is reached
        // only if the insert returns normally. If the insert throws, endTransaction in the finally
        // block rolls the change back instead of committing it.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCartItemEntity.insert(cartItem);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes each listed entry by its cartId. All deletions share one transaction, so a failure
   * partway through commits none of them. An empty list runs no statements and commits an empty
   * transaction.
   */
  @Override
  public Object delete(final List<CartItemEntity> cartItems, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple binds and executes the delete once per entity in list order. Entities
          // whose cartId matches no row are skipped silently, since a DELETE affecting zero rows
          // is not an error.
          __deletionAdapterOfCartItemEntity.handleMultiple(cartItems);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Rewrites the row whose cartId equals the entity's cartId with every field of the entity,
   * inside its own transaction.
   */
  @Override
  public Object update(final CartItemEntity cartItem, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfCartItemEntity.handle(cartItem);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Empties the cart table in one transaction.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired outside the transaction and released in the outer finally
        // block. It is therefore returned to the shared pool even when beginning or ending the
        // transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of removed rows, but the count is not passed
            // on, so callers only learn that the call completed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns a Flow of the whole cart. It queries when collected and again every time the
   * cart_items table is invalidated by a write through this database.
   */
  @Override
  public Flow<List<CartItemEntity>> cartItems() {
    final String _sql = "SELECT * FROM cart_items";
    // The query object is acquired once and reused for every re-run of the flow. It is therefore
    // released in finalize below, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means each read runs outside a transaction. The table array lists cart_items
    // as the only table whose changes trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"cart_items"}, new Callable<List<CartItemEntity>>() {
      @Override
      public List<CartItemEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the row loop. Each row is then
          // read by integer index, and the SELECT * column order does not matter. A missing column
          // throws an IllegalArgumentException before any row is mapped.
          final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartId");
          final int _cursorIndexOfModifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiers");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIsAvailableToOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailableToOrder");
          final int _cursorIndexOfCompanyCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCategoryId");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfFullDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "fullDescription");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
          final int _cursorIndexOfMeasureText = CursorUtil.getColumnIndexOrThrow(_cursor, "measureText");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfPromoPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "promoPrice");
          final int _cursorIndexOfModifiersPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiersPrice");
          final int _cursorIndexOfPromoModifiersPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "promoModifiersPrice");
          final int _cursorIndexOfBasePriceWithModifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "basePriceWithModifiers");
          final int _cursorIndexOfPromoPriceWithModifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "promoPriceWithModifiers");
          final int _cursorIndexOfPackagePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "packagePrice");
          final int _cursorIndexOfMaxCountPositionsInPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCountPositionsInPackage");
          final int _cursorIndexOfModifiersGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiersGroups");
          final int _cursorIndexOfModifierGroupsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "modifierGroupsIds");
          final int _cursorIndexOfPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "promotions");
          final int _cursorIndexOfPromoLabelText = CursorUtil.getColumnIndexOrThrow(_cursor, "promoLabelText");
          final int _cursorIndexOfNutrientsDataTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "nutrientsDataTitle");
          final int _cursorIndexOfNutrientsData = CursorUtil.getColumnIndexOrThrow(_cursor, "nutrientsData");
          final int _cursorIndexOfFoodTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "foodTypes");
          // The list is pre-sized to the cursor's row count, so adding rows never reallocates it.
          // An empty table yields an empty list, never null.
          final List<CartItemEntity> _result = new ArrayList<CartItemEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CartItemEntity _item;
            final String _tmpCartId;
            // NULL columns come back as Java null, mirroring the write side, which turned null
            // into SQL NULL.
            if (_cursor.isNull(_cursorIndexOfCartId)) {
              _tmpCartId = null;
            } else {
              _tmpCartId = _cursor.getString(_cursorIndexOfCartId);
            }
            final List<Modifier> _tmpModifiers;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfModifiers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfModifiers);
            }
            // The stored string, or null when the column is NULL, goes straight to the converter.
            // The converter alone decides what an absent modifier list becomes.
            _tmpModifiers = itemConverter.stringToModifiersList(_tmp);
            final int _tmpCount;
            // count is read with getInt, matching the int field of CartItemEntity that the write
            // side bound with bindLong.
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final ItemEntity _tmpItem;
            final String _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final boolean _tmpIsAvailableToOrder;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAvailableToOrder);
            // This reverses the write-side encoding. For example, a stored 1 gives 1 != 0, which
            // is true, and a stored 0 gives false.
            _tmpIsAvailableToOrder = _tmp_1 != 0;
            final String _tmpCompanyCategoryId;
            if (_cursor.isNull(_cursorIndexOfCompanyCategoryId)) {
              _tmpCompanyCategoryId = null;
            } else {
              _tmpCompanyCategoryId = _cursor.getString(_cursorIndexOfCompanyCategoryId);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpFullDescription;
            if (_cursor.isNull(_cursorIndexOfFullDescription)) {
              _tmpFullDescription = null;
            } else {
              _tmpFullDescription = _cursor.getString(_cursorIndexOfFullDescription);
            }
            final String _tmpImgUrl;
            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
              _tmpImgUrl = null;
            } else {
              _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
            }
            final String _tmpMeasureText;
            if (_cursor.isNull(_cursorIndexOfMeasureText)) {
              _tmpMeasureText = null;
            } else {
              _tmpMeasureText = _cursor.getString(_cursorIndexOfMeasureText);
            }
            final double _tmpPrice;
            // The primitive price is read directly, with no NULL check, because the write side
            // always binds a value for it.
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final Double _tmpPromoPrice;
            // promoPrice gets a NULL check so that a missing promotion comes back as null rather
            // than as 0.0.
            if (_cursor.isNull(_cursorIndexOfPromoPrice)) {
              _tmpPromoPrice = null;
            } else {
              _tmpPromoPrice = _cursor.getDouble(_cursorIndexOfPromoPrice);
            }
            final double _tmpModifiersPrice;
            _tmpModifiersPrice = _cursor.getDouble(_cursorIndexOfModifiersPrice);
            final Double _tmpPromoModifiersPrice;
            if (_cursor.isNull(_cursorIndexOfPromoModifiersPrice)) {
              _tmpPromoModifiersPrice = null;
            } else {
              _tmpPromoModifiersPrice = _cursor.getDouble(_cursorIndexOfPromoModifiersPrice);
            }
            final double _tmpBasePriceWithModifiers;
            _tmpBasePriceWithModifiers = _cursor.getDouble(_cursorIndexOfBasePriceWithModifiers);
            final Double _tmpPromoPriceWithModifiers;
            if (_cursor.isNull(_cursorIndexOfPromoPriceWithModifiers)) {
              _tmpPromoPriceWithModifiers = null;
            } else {
              _tmpPromoPriceWithModifiers = _cursor.getDouble(_cursorIndexOfPromoPriceWithModifiers);
            }
            final double _tmpPackagePrice;
            _tmpPackagePrice = _cursor.getDouble(_cursorIndexOfPackagePrice);
            final int _tmpMaxCountPositionsInPackage;
            // The per-package limit is read as an int, matching its bindLong on the write side.
            _tmpMaxCountPositionsInPackage = _cursor.getInt(_cursorIndexOfMaxCountPositionsInPackage);
            final List<ModifierGroup> _tmpModifiersGroups;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfModifiersGroups)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfModifiersGroups);
            }
            // Each nested list column is rebuilt by the stringTo* counterpart of the method that
            // serialized it. Changing one side of a pair without the other breaks round-tripping
            // of existing rows.
            _tmpModifiersGroups = itemConverter.stringToModifiersGroupList(_tmp_2);
            final List<String> _tmpModifierGroupsIds;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfModifierGroupsIds)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfModifierGroupsIds);
            }
            _tmpModifierGroupsIds = itemConverter.stringToStringList(_tmp_3);
            final List<ItemPromotion> _tmpPromotions;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPromotions)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPromotions);
            }
            _tmpPromotions = itemConverter.stringToPromoList(_tmp_4);
            final String _tmpPromoLabelText;
            if (_cursor.isNull(_cursorIndexOfPromoLabelText)) {
              _tmpPromoLabelText = null;
            } else {
              _tmpPromoLabelText = _cursor.getString(_cursorIndexOfPromoLabelText);
            }
            final String _tmpNutrientsDataTitle;
            if (_cursor.isNull(_cursorIndexOfNutrientsDataTitle)) {
              _tmpNutrientsDataTitle = null;
            } else {
              _tmpNutrientsDataTitle = _cursor.getString(_cursorIndexOfNutrientsDataTitle);
            }
            final List<Nutrient> _tmpNutrientsData;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfNutrientsData)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfNutrientsData);
            }
            _tmpNutrientsData = itemConverter.stringToNutrientList(_tmp_5);
            final List<String> _tmpFoodTypes;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfFoodTypes)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfFoodTypes);
            }
            _tmpFoodTypes = itemConverter.stringToStringList(_tmp_6);
            // Constructor arguments follow ItemEntity's parameter order, which differs from
            // neither the column list nor the bind order above. All three must change together if
            // a field is added.
            _tmpItem = new ItemEntity(_tmpItemId,_tmpName,_tmpUrl,_tmpIsAvailableToOrder,_tmpCompanyCategoryId,_tmpDescription,_tmpFullDescription,_tmpImgUrl,_tmpMeasureText,_tmpPrice,_tmpPromoPrice,_tmpModifiersPrice,_tmpPromoModifiersPrice,_tmpBasePriceWithModifiers,_tmpPromoPriceWithModifiers,_tmpPackagePrice,_tmpMaxCountPositionsInPackage,_tmpModifiersGroups,_tmpModifierGroupsIds,_tmpPromotions,_tmpPromoLabelText,_tmpNutrientsDataTitle,_tmpNutrientsData,_tmpFoodTypes);
            // The cart entry is assembled last, wrapping the item rebuilt from columns 4 through
            // 27 of the same row.
            _item = new CartItemEntity(_tmpCartId,_tmpModifiers,_tmpCount,_tmpItem);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a converter throwing on a malformed string still
          // frees it. The query object stays alive for the flow's next run.
          _cursor.close();
        }
      }

      // Because the flow may call call() any number of times, the shared query is released only
      // when this callable becomes unreachable and is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the number of rows whose cartId is not NULL, re-emitting after every change to
   * cart_items. For example, three rows where one has a NULL cartId emit 2, and an empty table
   * emits 0.
   */
  @Override
  public Flow<Integer> getCountOfItemsInCart() {
    final String _sql = "SELECT COUNT(cartId) FROM cart_items";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // As with cartItems, the flow re-emits whenever cart_items changes.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"cart_items"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate without GROUP BY returns exactly one row, so the first branch is the one
          // normally taken. The else branch and the NULL check leave the result null if no row or
          // a NULL value comes back.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in cartItems, the query outlives single runs, so it is released only when this callable
      // is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the same count as getCountOfItemsInCart, but once, as a suspend result, with no
   * further updates.
   */
  @Override
  public Object getCountOfItems(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(cartId) FROM cart_items";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets CoroutinesRoom abort the running query if the calling coroutine
    // is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the read needs no transaction. The completion receives the Integer once
    // the callable returns.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, so it is released here right after use, unlike in the flow
          // variants, which keep it for later runs.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Reads the whole cart once as a suspend call and maps rows exactly as cartItems does, returning
   * a snapshot that later writes do not update.
   */
  @Override
  public Object getAll(final Continuation<? super List<CartItemEntity>> $completion) {
    final String _sql = "SELECT * FROM cart_items";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The cancellation signal lets a cancelled caller stop the SELECT before all rows are mapped.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CartItemEntity>>() {
      @Override
      public List<CartItemEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // As in cartItems, every index is resolved before the loop, so a missing column fails
          // the call before any entity is built.
          final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartId");
          final int _cursorIndexOfModifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiers");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIsAvailableToOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailableToOrder");
          final int _cursorIndexOfCompanyCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCategoryId");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfFullDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "fullDescription");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
          final int _cursorIndexOfMeasureText = CursorUtil.getColumnIndexOrThrow(_cursor, "measureText");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfPromoPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "promoPrice");
          final int _cursorIndexOfModifiersPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiersPrice");
          final int _cursorIndexOfPromoModifiersPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "promoModifiersPrice");
          final int _cursorIndexOfBasePriceWithModifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "basePriceWithModifiers");
          final int _cursorIndexOfPromoPriceWithModifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "promoPriceWithModifiers");
          final int _cursorIndexOfPackagePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "packagePrice");
          final int _cursorIndexOfMaxCountPositionsInPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCountPositionsInPackage");
          final int _cursorIndexOfModifiersGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiersGroups");
          final int _cursorIndexOfModifierGroupsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "modifierGroupsIds");
          final int _cursorIndexOfPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "promotions");
          final int _cursorIndexOfPromoLabelText = CursorUtil.getColumnIndexOrThrow(_cursor, "promoLabelText");
          final int _cursorIndexOfNutrientsDataTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "nutrientsDataTitle");
          final int _cursorIndexOfNutrientsData = CursorUtil.getColumnIndexOrThrow(_cursor, "nutrientsData");
          final int _cursorIndexOfFoodTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "foodTypes");
          // Sized to the row count; an empty table yields an empty list.
          final List<CartItemEntity> _result = new ArrayList<CartItemEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CartItemEntity _item;
            final String _tmpCartId;
            if (_cursor.isNull(_cursorIndexOfCartId)) {
              _tmpCartId = null;
            } else {
              _tmpCartId = _cursor.getString(_cursorIndexOfCartId);
            }
            final List<Modifier> _tmpModifiers;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfModifiers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfModifiers);
            }
            _tmpModifiers = itemConverter.stringToModifiersList(_tmp);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final ItemEntity _tmpItem;
            final String _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final boolean _tmpIsAvailableToOrder;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAvailableToOrder);
            // Uses the same non-zero-means-true decoding as cartItems, so for example a stored 1
            // becomes true.
            _tmpIsAvailableToOrder = _tmp_1 != 0;
            final String _tmpCompanyCategoryId;
            if (_cursor.isNull(_cursorIndexOfCompanyCategoryId)) {
              _tmpCompanyCategoryId = null;
            } else {
              _tmpCompanyCategoryId = _cursor.getString(_cursorIndexOfCompanyCategoryId);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpFullDescription;
            if (_cursor.isNull(_cursorIndexOfFullDescription)) {
              _tmpFullDescription = null;
            } else {
              _tmpFullDescription = _cursor.getString(_cursorIndexOfFullDescription);
            }
            final String _tmpImgUrl;
            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
              _tmpImgUrl = null;
            } else {
              _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
            }
            final String _tmpMeasureText;
            if (_cursor.isNull(_cursorIndexOfMeasureText)) {
              _tmpMeasureText = null;
            } else {
              _tmpMeasureText = _cursor.getString(_cursorIndexOfMeasureText);
            }
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final Double _tmpPromoPrice;
            if (_cursor.isNull(_cursorIndexOfPromoPrice)) {
              _tmpPromoPrice = null;
            } else {
              _tmpPromoPrice = _cursor.getDouble(_cursorIndexOfPromoPrice);
            }
            final double _tmpModifiersPrice;
            _tmpModifiersPrice = _cursor.getDouble(_cursorIndexOfModifiersPrice);
            final Double _tmpPromoModifiersPrice;
            if (_cursor.isNull(_cursorIndexOfPromoModifiersPrice)) {
              _tmpPromoModifiersPrice = null;
            } else {
              _tmpPromoModifiersPrice = _cursor.getDouble(_cursorIndexOfPromoModifiersPrice);
            }
            final double _tmpBasePriceWithModifiers;
            _tmpBasePriceWithModifiers = _cursor.getDouble(_cursorIndexOfBasePriceWithModifiers);
            final Double _tmpPromoPriceWithModifiers;
            if (_cursor.isNull(_cursorIndexOfPromoPriceWithModifiers)) {
              _tmpPromoPriceWithModifiers = null;
            } else {
              _tmpPromoPriceWithModifiers = _cursor.getDouble(_cursorIndexOfPromoPriceWithModifiers);
            }
            final double _tmpPackagePrice;
            _tmpPackagePrice = _cursor.getDouble(_cursorIndexOfPackagePrice);
            final int _tmpMaxCountPositionsInPackage;
            _tmpMaxCountPositionsInPackage = _cursor.getInt(_cursorIndexOfMaxCountPositionsInPackage);
            final List<ModifierGroup> _tmpModifiersGroups;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfModifiersGroups)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfModifiersGroups);
            }
            _tmpModifiersGroups = itemConverter.stringToModifiersGroupList(_tmp_2);
            final List<String> _tmpModifierGroupsIds;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfModifierGroupsIds)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfModifierGroupsIds);
            }
            _tmpModifierGroupsIds = itemConverter.stringToStringList(_tmp_3);
            final List<ItemPromotion> _tmpPromotions;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPromotions)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPromotions);
            }
            _tmpPromotions = itemConverter.stringToPromoList(_tmp_4);
            final String _tmpPromoLabelText;
            if (_cursor.isNull(_cursorIndexOfPromoLabelText)) {
              _tmpPromoLabelText = null;
            } else {
              _tmpPromoLabelText = _cursor.getString(_cursorIndexOfPromoLabelText);
            }
            final String _tmpNutrientsDataTitle;
            if (_cursor.isNull(_cursorIndexOfNutrientsDataTitle)) {
              _tmpNutrientsDataTitle = null;
            } else {
              _tmpNutrientsDataTitle = _cursor.getString(_cursorIndexOfNutrientsDataTitle);
            }
            final List<Nutrient> _tmpNutrientsData;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfNutrientsData)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfNutrientsData);
            }
            _tmpNutrientsData = itemConverter.stringToNutrientList(_tmp_5);
            final List<String> _tmpFoodTypes;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfFoodTypes)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfFoodTypes);
            }
            _tmpFoodTypes = itemConverter.stringToStringList(_tmp_6);
            // Builds the item with the same argument order as in cartItems. Both mappings must be
            // kept in step with ItemEntity's constructor.
            _tmpItem = new ItemEntity(_tmpItemId,_tmpName,_tmpUrl,_tmpIsAvailableToOrder,_tmpCompanyCategoryId,_tmpDescription,_tmpFullDescription,_tmpImgUrl,_tmpMeasureText,_tmpPrice,_tmpPromoPrice,_tmpModifiersPrice,_tmpPromoModifiersPrice,_tmpBasePriceWithModifiers,_tmpPromoPriceWithModifiers,_tmpPackagePrice,_tmpMaxCountPositionsInPackage,_tmpModifiersGroups,_tmpModifierGroupsIds,_tmpPromotions,_tmpPromoLabelText,_tmpNutrientsDataTitle,_tmpNutrientsData,_tmpFoodTypes);
            _item = new CartItemEntity(_tmpCartId,_tmpModifiers,_tmpCount,_tmpItem);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Closing the cursor and releasing the query both happen in finally, so a failure while
          // mapping still returns the query to Room's pool.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list of converter classes. The itemConverter field is constructed directly in
   * this class, and no converter instance is passed in from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
