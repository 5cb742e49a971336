/*
 * Carries out ItemsDao. insertAll binds one CompanyItemsEntity into an INSERT OR REPLACE keyed by
 * company id, and getAll selects that row by company id and rebuilds the entity. The category list
 * travels as one text column, so the write and the matching read both go through the
 * CompanyConverter held in a field. Both calls run through CoroutinesRoom.execute, with the write
 * flagged for the transaction dispatcher and the read not.
 */
package live.dots.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import live.dots.database.converters.CompanyConverter;
import live.dots.database.model.CategoryItemEntity;
import live.dots.database.model.CompanyItemsEntity;

/**
 * Data access for the company_items table: one row per company, its categories (with their items
 * and informers) stored as one JSON text through CompanyConverter.
 */
@SuppressWarnings("unchecked")
public final class ItemsDao_Impl implements ItemsDao {
  private final RoomDatabase __db;

  /**
   * The insert is compiled once and reused by every insertAll call.
   */
  private final EntityInsertionAdapter<CompanyItemsEntity> __insertionAdapterOfCompanyItemsEntity;

  /**
   * Serializes the whole category list in bind and parses it back in getAll.
   */
  private final CompanyConverter __companyConverter = new CompanyConverter();

  public ItemsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompanyItemsEntity = new EntityInsertionAdapter<CompanyItemsEntity>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, CompanyItemsEntity entity) {
        if (entity.getCompanyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getCompanyId());
        }
        // The entire menu becomes a single text value, so replacing the row replaces the whole
        // menu, and no single category can be updated on its own.
        final String _tmp = __companyConverter.categoryItemListToString(entity.getCategoryItems());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }

      @Override
      protected String createQuery() {
        // OR REPLACE: a new load of the same company replaces its menu.
        return "INSERT OR REPLACE INTO `company_items` (`companyId`,`categoryItems`) VALUES (?,?)";
      }
    };
  }

  @Override
  public Object insertAll(final CompanyItemsEntity companyItems, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Even a single-row insert runs in a transaction, so a write that fails leaves the
        // previous menu in place.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCompanyItemsEntity.insert(companyItems);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final String companyId, final Continuation<? super CompanyItemsEntity> $completion) {
    final String _sql = "SELECT * FROM company_items WHERE companyId = ?";
    // The query has one bind argument, the company id, and the pooled query is released in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and companyId = NULL is never true in SQL, so such a call finds no
    // row.
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CompanyItemsEntity>() {
      @Override
      public CompanyItemsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfCategoryItems = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryItems");
          final CompanyItemsEntity _result;
          // Only the first row is read, and since the table keeps one row per company there is at
          // most one.
          if (_cursor.moveToFirst()) {
            final String _tmpCompanyId;
            if (_cursor.isNull(_cursorIndexOfCompanyId)) {
              _tmpCompanyId = null;
            } else {
              _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            }
            final List<CategoryItemEntity> _tmpCategoryItems;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCategoryItems)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCategoryItems);
            }
            // A NULL column still goes through the converter, so the entity gets whatever
            // stringToCategoryItemList returns for null.
            _tmpCategoryItems = __companyConverter.stringToCategoryItemList(_tmp);
            _result = new CompanyItemsEntity(_tmpCompanyId,_tmpCategoryItems);
          } else {
            // No menu stored for this company: null reaches the caller, as the generated code
            // of a non-null Kotlin return type does.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * The list is empty because CompanyConverter is created in this class, so nothing has to be
   * handed to the database builder.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
