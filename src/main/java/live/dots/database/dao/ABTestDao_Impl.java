/*
 * Implements ABTestDao on a RoomDatabase. The constructor builds one insert adapter and one shared
 * DELETE statement, and each suspend method wraps its work in a Callable that CoroutinesRoom runs
 * off the caller's thread. Writes run in a transaction that commits only if
 * setTransactionSuccessful is reached. Reads map each cursor row to an ABTestEntity by column
 * name.
 */
package live.dots.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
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

import live.dots.database.model.ABTestEntity;

/**
 * Data access for the ab_tests table: one row per test id.
 */
@SuppressWarnings("unchecked")
public final class ABTestDao_Impl implements ABTestDao {
  private final RoomDatabase __db;

  /**
   * Binds an entity's id and testKey to the two placeholders of the INSERT OR REPLACE statement,
   * once for each entity inserted.
   */
  private final EntityInsertionAdapter<ABTestEntity> __insertionAdapterOfABTestEntity;

  /**
   * This DELETE statement is reused, so every acquire must be paired with a release before the
   * next caller can take it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ABTestDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfABTestEntity = new EntityInsertionAdapter<ABTestEntity>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, ABTestEntity entity) {
        // Parameters are 1-based: 1 is id and 2 is testKey, matching the column order in
        // createQuery.
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        if (entity.getTestKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getTestKey());
        }
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ab_tests` (`id`,`testKey`) VALUES (?,?)";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ab_tests";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<ABTestEntity> abTests, final Continuation<? super Unit> $completion) {
    // The true flag marks a write, so Room runs it on its transaction dispatcher rather than the
    // query one.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows go in one transaction, so if any insert throws, endTransaction without
          // setTransactionSuccessful rolls back the whole list; an empty list inserts nothing and
          // still commits.
          __insertionAdapterOfABTestEntity.insert(abTests);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is released in the outer finally, so it returns for reuse even when the
        // delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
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

  @Override
  public Object getAll(final Continuation<? super List<ABTestEntity>> $completion) {
    final String _sql = "SELECT * FROM ab_tests";
    // Zero bind arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room cancel the SQLite query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ABTestEntity>>() {
      @Override
      public List<ABTestEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTestKey = CursorUtil.getColumnIndexOrThrow(_cursor, "testKey");
          // Sized to the row count; an empty table gives an empty list, never null.
          final List<ABTestEntity> _result = new ArrayList<ABTestEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ABTestEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTestKey;
            if (_cursor.isNull(_cursorIndexOfTestKey)) {
              _tmpTestKey = null;
            } else {
              _tmpTestKey = _cursor.getString(_cursorIndexOfTestKey);
            }
            _item = new ABTestEntity(_tmpId,_tmpTestKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query in finally keeps both from leaking when
          // mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
