/*
 * Maps NewPandaAnswerBean objects to and from rows of the NEW_PANDA_ANSWER_BEAN SQLite table
 * through greenDAO's AbstractDao, with a Long primary key. createTable and dropTable manage the
 * schema. The bindValues overloads write an entity into an insert or update statement by parameter
 * position. readKey and the readEntity overloads read a row back by column position. After an
 * insert, updateKeyAfterInsert stores the generated row id in the entity. The column order in the
 * CREATE statement, the Property ordinals, the bind positions and the cursor offsets must all
 * match.
 */
package com.melsator.furturemap_2.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The generic arguments fix the entity type and the key type that greenDAO's insert, load, update
 * and delete methods use for this table.
 */
public class NewPandaAnswerBeanDao extends AbstractDao<NewPandaAnswerBean, Long > {

    /**
     * Table name as greenDAO knows it; it must equal the quoted name used in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "NEW_PANDA_ANSWER_BEAN";

    /**
     * Properties of entity NewPandaAnswerBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal is the column's zero-based position, the same number readEntity
         * adds to its offset. The boolean flag marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LeftContent = new Property(1, String.class, "leftContent", false, "LEFT_CONTENT");
        public final static Property ShowLeftOrRight = new Property(2, String.class, "showLeftOrRight", false, "SHOW_LEFT_OR_RIGHT");
        public final static Property RightContent = new Property(3, String.class, "rightContent", false, "RIGHT_CONTENT");
        public final static Property RightHeaderIcon = new Property(4, String.class, "rightHeaderIcon", false, "RIGHT_HEADER_ICON");
        public final static Property ReportType = new Property(5, String.class, "reportType", false, "REPORT_TYPE");
        public final static Property Session_ids = new Property(6, String.class, "session_ids", false, "SESSION_IDS");
        /**
         * QuestionIndex and ShowMBA have primitive types, which is why their columns are NOT NULL
         * and are always bound.
         */
        public final static Property QuestionIndex = new Property(7, int.class, "questionIndex", false, "QUESTION_INDEX");
        public final static Property Mba_content = new Property(8, String.class, "mba_content", false, "MBA_CONTENT");
        /**
         * ShowMBA is stored as an INTEGER, written as 1 or 0 by bindValues and read back as any
         * non-zero value meaning true.
         */
        public final static Property ShowMBA = new Property(9, boolean.class, "showMBA", false, "SHOW_MBA");
    }


    public NewPandaAnswerBeanDao(DaoConfig config) {
        super(config);
    }
    
    public NewPandaAnswerBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes a no-op on a database that already has
        // the table, so it can run on every start.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting with _id left NULL makes SQLite
        // assign a new row id. updateKeyAfterInsert later copies that id into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_PANDA_ANSWER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LEFT_CONTENT\" TEXT," + // 1: leftContent
                "\"SHOW_LEFT_OR_RIGHT\" TEXT," + // 2: showLeftOrRight
                "\"RIGHT_CONTENT\" TEXT," + // 3: rightContent
                "\"RIGHT_HEADER_ICON\" TEXT," + // 4: rightHeaderIcon
                "\"REPORT_TYPE\" TEXT," + // 5: reportType
                "\"SESSION_IDS\" TEXT," + // 6: session_ids
                "\"QUESTION_INDEX\" INTEGER NOT NULL ," + // 7: questionIndex
                "\"MBA_CONTENT\" TEXT," + // 8: mba_content
                "\"SHOW_MBA\" INTEGER NOT NULL );"); // 9: showMBA
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail rather than pass
        // silently.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_PANDA_ANSWER_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NewPandaAnswerBean entity) {
        // Null fields are skipped rather than bound, so clearing first is what leaves them NULL.
        // Without it, a reused statement would keep the previous entity's values in those slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String leftContent = entity.getLeftContent();
        if (leftContent != null) {
            stmt.bindString(2, leftContent);
        }
 
        String showLeftOrRight = entity.getShowLeftOrRight();
        if (showLeftOrRight != null) {
            stmt.bindString(3, showLeftOrRight);
        }
 
        String rightContent = entity.getRightContent();
        if (rightContent != null) {
            stmt.bindString(4, rightContent);
        }
 
        String rightHeaderIcon = entity.getRightHeaderIcon();
        if (rightHeaderIcon != null) {
            stmt.bindString(5, rightHeaderIcon);
        }
 
        String reportType = entity.getReportType();
        if (reportType != null) {
            stmt.bindString(6, reportType);
        }
 
        String session_ids = entity.getSession_ids();
        if (session_ids != null) {
            stmt.bindString(7, session_ids);
        }
        // Bind positions are one-based, so parameter 8 is Property ordinal 7. The int is always
        // bound because it cannot be null.
        stmt.bindLong(8, entity.getQuestionIndex());
 
        String mba_content = entity.getMba_content();
        if (mba_content != null) {
            stmt.bindString(9, mba_content);
        }
        // The boolean becomes 1L or 0L, because SQLite has no boolean column type.
        stmt.bindLong(10, entity.getShowMBA() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewPandaAnswerBean entity) {
        // Same binding as the DatabaseStatement overload, but against Android's raw
        // SQLiteStatement. Both bodies must be changed together, or the two paths will write
        // different rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String leftContent = entity.getLeftContent();
        if (leftContent != null) {
            stmt.bindString(2, leftContent);
        }
 
        String showLeftOrRight = entity.getShowLeftOrRight();
        if (showLeftOrRight != null) {
            stmt.bindString(3, showLeftOrRight);
        }
 
        String rightContent = entity.getRightContent();
        if (rightContent != null) {
            stmt.bindString(4, rightContent);
        }
 
        String rightHeaderIcon = entity.getRightHeaderIcon();
        if (rightHeaderIcon != null) {
            stmt.bindString(5, rightHeaderIcon);
        }
 
        String reportType = entity.getReportType();
        if (reportType != null) {
            stmt.bindString(6, reportType);
        }
 
        String session_ids = entity.getSession_ids();
        if (session_ids != null) {
            stmt.bindString(7, session_ids);
        }
        stmt.bindLong(8, entity.getQuestionIndex());
 
        String mba_content = entity.getMba_content();
        if (mba_content != null) {
            stmt.bindString(9, mba_content);
        }
        stmt.bindLong(10, entity.getShowMBA() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column offset + 0 (_id) is read. A NULL there gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NewPandaAnswerBean readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor, which is non-zero when the
        // row is part of a wider result. Nullable columns map to null; questionIndex is read
        // directly, and showMBA is true for any non-zero value, so a stored 1 gives true.
        NewPandaAnswerBean entity = new NewPandaAnswerBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // leftContent
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // showLeftOrRight
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rightContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // rightHeaderIcon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // reportType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // session_ids
            cursor.getInt(offset + 7), // questionIndex
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mba_content
            cursor.getShort(offset + 9) != 0 // showMBA
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewPandaAnswerBean entity, int offset) {
        // Fills an existing entity in place, using the same positions and null rules as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLeftContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShowLeftOrRight(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRightContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRightHeaderIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReportType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSession_ids(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setQuestionIndex(cursor.getInt(offset + 7));
        entity.setMba_content(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShowMBA(cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NewPandaAnswerBean entity, long rowId) {
        // Called after an insert with SQLite's row id, so the caller's entity object carries its
        // new key. For example, the first row in an empty table gets rowId 1, and entity.getId()
        // then returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NewPandaAnswerBean entity) {
        // A null entity yields a null key instead of a dereference.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NewPandaAnswerBean entity) {
        // True once the entity has an id, either set by the caller or written back by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations on this entity type.
        return true;
    }
    
}
