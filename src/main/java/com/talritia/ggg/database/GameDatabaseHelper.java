/*
 * Creates and seeds the game's local SQLite database the first time it is opened on a device. The
 * single helper class gives Android's SQLiteOpenHelper a fixed file name and version 1. The
 * framework then calls onCreate once for a new file, which builds five tables (prop, setting,
 * card_module, robot, task) and fills them with fixed rows through a long run of execSQL
 * statements. Data moves one way, from literal SQL strings into rows that later reads through this
 * helper will find. onUpgrade executes nothing, so edits to onCreate only take effect where the
 * database file does not yet exist.
 */
package com.talritia.ggg.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talritia.ggg.audio.ActivityHolder;

/**
 * Subclass of SQLiteOpenHelper whose only behaviour is the schema and seed data in onCreate.
 * Constructing an instance does not touch the disk. The first call to the inherited
 * getWritableDatabase or getReadableDatabase opens or creates the file and runs onCreate if
 * needed. The class declares no fields, so every instance points at the same file name and version
 * and sees the same stored data.
 */
public final class GameDatabaseHelper extends SQLiteOpenHelper {

    /**
     * No-argument constructor that reads the Context from the static field ActivityHolder.activity
     * at the moment of construction. That field therefore has to hold the intended activity before
     * any instance is built. Because the value is read once and passed on, reassigning the field
     * later does not change helpers that already exist.
     */
    public GameDatabaseHelper() {
        // Arguments, in order: the context, the database file name, a null CursorFactory so the
        // default cursor type is used, and schema version 1. SQLiteOpenHelper compares this number
        // with the version stored in the file. A brand-new file has version 0, which leads to
        // onCreate. A file already at 1 skips both onCreate and onUpgrade, so the seed inserts
        // never run twice on the same file.
        super(ActivityHolder.activity, "MAJIANG_talritia.db", null, 1);
    }

    /**
     * Runs once per database file, inside a transaction opened by SQLiteOpenHelper. If any
     * statement throws, the whole transaction rolls back and the stored version stays 0, so the
     * next open repeats onCreate from the start on empty tables. The five CREATE statements come
     * first because each insert names its table. Among the inserts, order only affects the
     * automatically assigned ids and rowids. Every statement is a fixed string with no bound
     * arguments, so the quoting inside each literal decides how a value is typed on the way in.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // prop holds purchasable items. id is declared INTEGER with a single-column PRIMARY KEY,
        // which makes it an alias of the rowid in SQLite, so rows inserted without an id get 1, 2,
        // 3 and so on in insert order. Every other column has TEXT affinity. SQLite ignores the
        // length in TEXT(10) and similar declarations, so longer values are stored whole. price is
        // therefore kept as text, and ORDER BY price compares strings ('100' sorts before '35')
        // unless the query casts it.
        db.execSQL("CREATE TABLE IF NOT EXISTS prop(id INTEGER , "
                        + "propid TEXT(10),  name TEXT(18) ,chargetype  TEXT(5), ingameprop  TEXT(5),price  TEXT(20),description  TEXT(100),image  TEXT(20),listidx TEXT(5),"
                        + "PRIMARY KEY (id ASC)"
                        + ")"
        );
        // setting keeps user options as TEXT and uses the same rowid-alias id as prop. The only
        // setting insert in onCreate is the last statement of the method. It supplies all three
        // option columns and no id, so on a new file the table holds exactly one row, with id 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS setting(id INTEGER , "
                        + "volume TEXT(10),  effect TEXT(10) ,receive_notice  TEXT(5),"
                        + "PRIMARY KEY (id ASC)"
                        + ")"
        );
        // card_module stores fixed hands: fourteen integer slots, card1 to card14, each defaulting
        // to 0, plus a comment label naming the hand. No key is declared, so rows are told apart
        // only by the implicit rowid, and many rows share one label. Every insert below names all
        // fifteen columns, so the defaults only matter for rows added elsewhere that leave some
        // slots out.
        db.execSQL("CREATE TABLE IF NOT EXISTS card_module(card1 INTEGER default 0, "
                        + " card2 INTEGER default 0,  card3 INTEGER default 0, "
                        + " card4 INTEGER default 0,  card5 INTEGER default 0, "
                        + " card6 INTEGER default 0,  card7 INTEGER default 0, "
                        + " card8 INTEGER default 0,  card9 INTEGER default 0, "
                        + " card10 INTEGER default 0,  card11 INTEGER default 0, "
                        + " card12 INTEGER default 0,  card13 INTEGER default 0, "
                        + " card14 INTEGER default 0,comment TEXT(10)"
                        + ")"
        );
        // robot describes computer players. uid is a plain column with no key or uniqueness
        // constraint, so a second row with the same uid would be accepted. Most numeric columns
        // default to 0. winned has no default and would be NULL if an insert left it out. Its
        // declared type contains the letters INT, which under SQLite's affinity rules still gives
        // it integer affinity.
        db.execSQL("CREATE TABLE IF NOT EXISTS robot(uid INTEGER ,"
                        + "pid integer default 0,"
                        + "name TEXT(10),"
                        + "coin integer default 0,"
                        + "gold integer default 0,"
                        + "played integer default 0,"
                        + "winned INTEGERE,"
                        + "quitted integer default 0,"
                        + "exp integer default 0,"
                        + "explevel integer default 0,"
                        + "image integer default 0,"
                        + "sex integer default 0,"
                        + "shortnb integer default 0,"
                        + "vip integer default 0,"
                        + "signature Text(25)" + ")"
        );
        // task holds achievement-style goals. id uses AUTOINCREMENT, so ids come out 1, 2, 3 in
        // insert order and the id of a deleted row is never handed out again. taskid is TEXT, so
        // quoted values such as '051' keep their leading zero. No insert in onCreate names status
        // or donecount, so every seeded task starts with both at 0. requestcount holds the target
        // count that the row's content text states, for example 10 for '破产10次'.
        db.execSQL("CREATE TABLE IF NOT EXISTS task"
                        + "(" + "id INTEGER PRIMARY KEY autoincrement, "
                        + "taskid TEXT(3)," + "content TEXT(80), "
                        + "status  integer default 0," + "rewardcoin integer default 0," + "rewardgold integer default 0,"
                        + "rewardprop integer default 0," + "rewardpropcount integer default 0," + "rewardpropname text(20),"
                        + "rewardtitle text(20),groupid integer default 0,tasktype integer default 0,requestcount integer default 0,"
                        + "donecount integer  default 0" + ")"
        );
        // The values map by position onto the column list: taskid '051', rewardcoin 0, rewardgold
        // 0, rewardprop 104, rewardpropcount 1, rewardtitle '初入牌坛', groupid 1, tasktype 3,
        // requestcount 2, rewardpropname '双倍经验卡'. The numbers are unquoted here and quoted in
        // later rows; both are stored as integers, because INTEGER-affinity columns convert
        // numeric-looking text. As the first task insert, this row gets id 1.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold, rewardprop," + "rewardpropcount,rewardtitle,groupid,tasktype,requestcount,rewardpropname)"
                + " values('051','等级达到2级',"
                + 0 + ",0,"
                + 104 + "," + "1,'" + "初入牌坛',"
                + 1 + ",3,2,'" + "双倍经验卡');"
        );
        // Same shape as '051', with every number quoted: the reward is 2 of prop 104, and
        // requestcount is 10, the level named in the content. The six level tasks 051 to 056 are
        // the only rows that set rewardprop, rewardpropcount and rewardpropname. Every later task
        // leaves them at 0, 0 and NULL.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold, rewardprop,"
                + "rewardpropcount,rewardtitle,groupid,tasktype,requestcount,rewardpropname)"
                + " values('052','等级达到10级','0','0',"
                + 104 + ","
                + "2,'" + "出世新手','1','3','10','双倍经验卡')"
        );
        // Level-20 task: 4 of prop 104 and the title '声名鹊起'. Across 051, 052 and 053,
        // rewardpropcount grows 1, 2, 4 while requestcount follows the level: 2, 10, 20.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold, rewardprop,"
                + "rewardpropcount,rewardtitle,groupid,tasktype,requestcount,rewardpropname)"
                + " values('053','等级达到20级','0','0',"
                + 104 + ","
                + "4,'" + "声名鹊起','1','3','20','双倍经验卡')"
        );
        // The level-30 task switches the reward to prop 105, 3 of them. rewardprop is an INTEGER
        // column and prop.propid is TEXT. In a comparison between them SQLite applies numeric
        // affinity to the text side, so rewardprop = propid matches 105 with '105'.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold, rewardprop,"
                + "rewardpropcount,rewardtitle,groupid,tasktype,requestcount,rewardpropname)"
                + " values('054','等级达到30级','0','0',"
                + 105 + ","
                + "3,'" + "声名赫赫','1','3','30','三倍经验卡')"
        );
        // The level-40 task rewards prop 108, one card. Its rewardpropname text '4万金币卡' is a
        // different string from the name stored for propid '108', so the link to the prop row is
        // the id, not the name.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold, rewardprop,"
                + "rewardpropcount,rewardtitle,groupid,tasktype,requestcount,rewardpropname)"
                + " values('055','等级达到40级','0','0',"
                + 108 + ","
                + "1,'" + "但求一败','1','3','40','4万金币卡')"
        );
        // The level-50 task: 2 of prop 108, requestcount 50. This is the sixth task insert, so it
        // gets id 6. The next row, '001', therefore gets id 7, even though its taskid sorts first.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold, rewardprop,"
                + "rewardpropcount,rewardtitle,groupid,tasktype,requestcount,rewardpropname)"
                + " values('056','等级达到50级','0','0',"
                + 108 + ","
                + "2,'" + "横扫千军','1','3','50','4万金币卡')"
        );

        // From here each task names only eight columns, so the prop-reward columns take their
        // defaults. groupid 0 collects tasks 001 to 005. tasktype 1 is shared by the four rows
        // whose content counts online-room games, with requestcount as the number of games; here 1
        // game earns 100 coins.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('001','联网场游戏一局','100','0','','0','1','1')"
        );

        // Two online games for 200 coins. In 001 to 003 the coin reward is 100 times requestcount:
        // 100, 200, 300.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('002','联网场游戏两局','200','0','','0','1','2')"
        );

        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('003','联网场游戏三局','300','0','','0','1','3')"
        );

        // Five games breaks that pattern: rewardcoin 0 and rewardgold 15, so the reward moves from
        // coins to gold.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('004','联网场游戏五局','0','15','','0','1','5')"
        );
        // Among all seeded tasks, only this row uses tasktype 2: one match played, rewarded with
        // 20 gold. It is the last row of group 0 and gets id 11.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('005','进行一场比赛','0','20','','0','2','1')"
        );
        // groupid 1 resumes here after the level tasks. tasktype 4 marks the bankruptcy series 057
        // to 060, with requestcount 1, 10, 50 and 100. Only 057 pays coins (1000). The other three
        // give a title alone, with rewardcoin and rewardgold both 0.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('057','首次破产','1000','0','破败','1','4','1')");
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('058','破产10次','0','0','散财童子','1','4','10')"
        );
        // 059 needs 50 bankruptcies. Like 058 and 060, its reward is only the title text, with
        // rewardcoin and rewardgold both 0.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('059','破产50次','0','0','破产王','1','4','50')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('060','破产100次','0','0','遍地伤','1','4','100')"
        );
        // In tasktype 5 rows requestcount is a coin amount written out in full. The content's 1W
        // is stored as 10000, 10W as 100000, 100W as 1000000 and 1000W as 10000000. The largest,
        // 10000000, still fits in a 32-bit int.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('061','金币达到1W','0','0','家财万贯','1','5','10000')"
        );
        // Among the coin tasks, 061 pays only a title, 062 pays 3000 coins, and 063 and 064 pay 10
        // and 25 gold. All four carry a title.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('062','金币达到10W','3000','0','家有余财','1','5','100000')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('063','金币达到100W','0','10','百万富翁','1','5','1000000')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('064','金币达到1000W','0','25','壕无人性','1','5','10000000')"
        );

        // groupid 2 starts here and is the largest group. tasktype 6 marks the first-purchase
        // tasks, 101 and 102, each with requestcount 1. 101 pays 300 coins and 10 gold.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('101','首次购买道具','300','10','','2','6','1')"
        );
        // 102 carries the largest gold reward in the task seed, 200, plus the title '靓丽人生'. The
        // 114 unlock task comes next in gold with 150.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('102','首次购买靓号','0','200','靓丽人生','2','6','1')"
        );
        // tasktype 7 rows 103 to 106 each fire on a first entry or a first participation, so
        // requestcount is 1 for all four. Rewards: 200 and 300 coins for 103 and 104, 10 gold for
        // 105, 800 coins and 5 gold for 106.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('103','首次进入中级场','200','0','','2','7','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('104','首次进入高级场','300','0','','2','7','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('105','首次进入比赛场','0','10','','2','7','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('106','首次参加刮刮乐','800','5','','2','7','1')"
        );

        // tasktype 8 rows 109 to 113 follow the first use of a particular card. The card appears
        // only in the content text, not as a prop id, so no column links these rows to the prop
        // table in SQL.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('109','首次使用二倍金币卡','0','0','加速世界','2','8','1')"
        );
        // 109 and 110 reward a title only. 111, 112 and 113 reward 10, 20 and 50 gold and no
        // title, scaling with the card named in the content.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('110','首次使用三倍经验卡','0','0','红有三','2','8','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('111','首次使用2000金币卡','0','10','','2','8','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('112','首次使用10000金币卡','0','20','','2','8','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('113','首次使用40000金币卡','0','50','','2','8','1')"
        );
        // tasktype 9 rows 114 to 122 reward unlocks. 114 has the largest coin reward in the whole
        // task seed, 60000 coins plus 150 gold and a title.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('114','解锁单机模式','60000','150','单机少年','2','9','1')"
        );
        // 115 to 122 unlock rooms of three variants. Coin rewards rise in steps of 500 from 500 to
        // 3500, except that 119 and 120 both pay 2500. None of the eight gives gold.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('115','解锁国标麻将中级场','500','0','','2','9','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('116','解锁国标麻将高级场','1000','0','','2','9','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('117','解锁四川麻将初级场','1500','0','','2','9','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('118','解锁四川麻将中级场','2000','0','','2','9','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('119','解锁四川麻将高级场','2500','0','','2','9','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('120','解锁二人麻将初级场','2500','0','','2','9','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('121','解锁二人麻将中级场','3000','0','','2','9','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('122','解锁二人麻将高级场','3500','0','','2','9','1')"
        );
        // tasktype 10 covers wins in ordinary rooms, rows 123 to 138. First come total wins of 1,
        // 10, 50 and 100 (123 to 126). Then come per-room wins for three room levels. This row,
        // the first win, pays 200 coins and a title.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('123','首次获胜','200','0','初尝胜果','2','10','1')"
        );
        // 124 to 126 raise the overall win target to 10, 50 and 100. 125 and 126 also add gold, 25
        // and 50, and only 126 adds a title.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('124','获胜10次','300','0','','2','10','10')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('125','获胜50次','500','25','','2','10','50')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('126','获胜100次','1000','50','百战百胜','2','10','100')"
        );
        // 127 to 138 repeat the targets 1, 10, 50 and 100 for three room levels, ordered by target
        // first and room second. Coins rise along both axes: 100/200/300 for one win, up to
        // 5000/8000/10000 for a hundred.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('127','在初级场获胜1次','100','0','','2','10','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('128','在中级场获胜1次','200','0','','2','10','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('129','在高级场获胜1次','300','0','','2','10','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('130','在初级场获胜10次','300','0','','2','10','10')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('131','在中级场获胜10次','400','0','','2','10','10')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('132','在高级场获胜10次','500','0','','2','10','10')"
        );
        // The 50-win tier pays 1000, 1500 and 2000 coins across the three rooms and no gold.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('133','在初级场获胜50次','1000','0','','2','10','50')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('134','在中级场获胜50次','1500','0','','2','10','50')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('135','在高级场获胜50次','2000','0','','2','10','50')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('136','在初级场获胜100次','5000','0','','2','10','100')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('137','在中级场获胜100次','8000','0','','2','10','100')"
        );
        // 138 closes the ordinary-room win tasks and is the only per-room row with a title. Its
        // 10000 coins tie with 145 for the largest coin reward after 114.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('138','在高级场获胜100次','10000','0','牌局制霸','2','10','100')"
        );
        // tasktype 11 covers match wins, rows 139 to 145, with requestcount 1, 5, 10, 25, 30, 50
        // and 100. This row pays 200 coins. Only 145 adds gold and a title.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('139','在比赛场获胜1次','200','0','','2','11','1')"
        );
        // The match-win targets 5, 10, 25, 30 and 50 pay 300, 400, 500, 600 and 1000 coins. The
        // coin steps do not track the target size.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('140','在比赛场获胜5次','300','0','','2','11','5')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('141','在比赛场获胜10次','400','0','','2','11','10')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('142','在比赛场获胜25次','500','0','','2','11','25')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('143','在比赛场获胜30次','600','0','','2','11','30')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('144','在比赛场获胜50次','1000','0','','2','11','50')"
        );
        // 145 is the last groupid 2 row and gets task id 62. The next block, 201 to 215, takes ids
        // 63 to 77.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('145','在比赛场获胜100次','10000','50','赛场主宰','2','11','100')"
        );

        // 国标麻将
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('201','国标场达成番型“大三元”','2000','20','','3','15','1')"
        );
        // groupid 3 with tasktype 15 holds the fifteen one-time tasks 201 to 215, each completing
        // a named hand in the national-standard mahjong room, so requestcount is always 1. Rewards
        // fall into three tiers: 2000 coins and 20 gold for 201 to 207, 1500 and 10 for 208 to
        // 212, and 1000 and 5 for 213 to 215. Many of these hand names also appear as labels in
        // card_module.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('202','国标场达成番型“大四喜”','2000','20','','3','15','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('203','国标场达成番型“绿一色”','2000','20','','3','15','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('204','国标场达成番型“九莲宝灯”','2000','20','','3','15','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('205','国标场达成番型“四杠”','2000','20','','3','15','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('206','国标场达成番型“连七对”','2000','20','','3','15','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('207','国标场达成番型“十三幺”','2000','20','','3','15','1')"
        );
        // 208 opens the middle tier, 1500 coins and 10 gold, which runs through 212.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('208','国标场达成番型“清幺九”','1500','10','','3','15','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('209','国标场达成番型“小四喜”','1500','10','','3','15','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('210','国标场达成番型“小三元”','1500','10','','3','15','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('211','国标场达成番型“字一色”','1500','10','','3','15','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('212','国标场达成番型“四暗刻”','1500','10','','3','15','1')"
        );
        // 213 opens the lowest tier, 1000 coins and 5 gold, shared by 214 and 215.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('213','国标场达成番型“一色双龙会”','1000','5','','3','15','1')"
        );
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('214','国标场达成番型“一色四节高”','1000','5','','3','15','1')"
        );
        // The last task insert, so it gets id 77. None of the fifteen hand tasks has a title.
        db.execSQL("insert into task(taskid,content, "
                + "rewardcoin, rewardgold,rewardtitle,groupid,tasktype,requestcount)" + " values('215','国标场达成番型“一色四同顺”','1000','5','','3','15','1')"
        );


        // 插入道具
        db.execSQL("insert into prop(propid,name,image,chargetype,price,ingameprop,description)"
                        + " values('106','2000金币卡','coin2000','1','30','0','使用之后,能获得2000金币')"
        );
        // The prop table gets sixteen inserts in all. None supplies id or listidx, so listidx is
        // NULL in every seeded row. Insert order is not propid order: 106, 107, 108, 100, 104,
        // 105, 101, 102, 103, then 21 to 27. The first prop row, propid '106', therefore gets id
        // 1, and this one gets id 2. Every value is quoted and stored as text.
        db.execSQL("insert into prop(propid,name,image,chargetype,price,ingameprop,description)"
                        + " values('107','10000金币卡','coin10000','1','55','0','使用之后,能获得10000金币')"
        );
        db.execSQL("insert into prop(propid,name,image,chargetype,price,ingameprop,description)"
                        + " values('108','40000金币卡','coin40000','1','270','0','使用之后,能获得40000金币')"
        );
        // ingameprop is '1' for the four multiplier cards (100, 104, 105, 101). It is '0' for the
        // three coin cards and the two record-clearing cards. Those nine rows all have chargetype
        // '1'.
        db.execSQL("insert into prop(propid,name,image,chargetype,price,ingameprop,description)"
                        + " values('100','双倍金币卡','doublecoin','1','35','1','使用之后,在牌局获胜的时候可以获得双倍金币')");
        // propid '104' is the prop referenced as rewardprop 104 by tasks 051 to 053. '105' serves
        // 054, and '108' serves 055 and 056.
        db.execSQL("insert into prop(propid,name,image,chargetype,price,ingameprop,description)"
                        + " values('104','双倍经验卡','doubleexperience','1','35','1','使用之后,在牌局获胜的时候可以获得双倍经验')"
        );
        db.execSQL("insert into prop(propid,name,image,chargetype,price,ingameprop,description)"
                        + " values('105','三倍经验卡','tripleexperience','1','100','1','使用之后,在牌局获胜的时候可以获得三倍经验')"
        );
        // Pairs with '100'. The double and triple coin cards cost '35' and '100', the same two
        // prices as the experience cards 104 and 105.
        db.execSQL("insert into prop(propid,name,image,chargetype,price,ingameprop,description)"
                        + " values('101','三倍金币卡','triplecoin','1','100','1','使用之后,在牌局获胜的时候可以获得三倍金币')"
        );
        // The record-clearing cards '102' and '103' cost '75' and '375' and have ingameprop '0',
        // like the coin cards.
        db.execSQL("insert into prop(propid,name,image,chargetype,price,ingameprop,description)"
                        + " values('102','战绩清零卡','military','1','75','0','使用之后,能清除自己的战绩')"
        );
        db.execSQL("insert into prop(propid,name,image,chargetype,price,ingameprop,description)"
                        + " values('103','洗逃跑卡','runaway','1','375','0','使用之后,能清除自己的逃跑率')"
        );
        // The chargetype '2' rows, propid '21' to '27', name only five columns, so ingameprop and
        // description stay NULL in all seven. Any reader that shows description or tests
        // ingameprop has to allow NULL for them. Their prices are larger whole numbers, still kept
        // as text.
        db.execSQL("insert into prop(propid,name,image,chargetype,price)"
                        + " values('21','10元移动充值卡','rechargeable10','2','3325')"
        );
        db.execSQL("insert into prop(propid,name,image,chargetype,price)"
                        + " values('22','30元移动充值卡','rechargeable30','2','10000')"
        );
        db.execSQL("insert into prop(propid,name,image,chargetype,price)"
                        + " values('23','50元移动充值卡','rechargeable50','2','16675')"
        );
        db.execSQL("insert into prop(propid,name,image,chargetype,price)"
                        + " values('24','100元移动充值卡','rechargeable100','2','33350')"
        );
        db.execSQL("insert into prop(propid,name,image,chargetype,price)"
                        + " values('25','小米2S','milletmobile','2','566325')"
        );
        db.execSQL("insert into prop(propid,name,image,chargetype,price)"
                        + " values('26','尼康D7000','camera','2','6888888')"
        );
        db.execSQL("insert into prop(propid,name,image,chargetype,price)" +
                " values('27','iPhone5S手机一台','iphone5s','2','1666650')"
        );



        // 卡牌样式

        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (32,32,32,33,33,33,34,34,34,0,0,0,0,0,'大三元')");
        // card_module gets 153 inserts, each naming all fourteen slots plus a label. Seeded slot
        // values run from 0 to 34. A row that lists fewer than fourteen values ends in 0s: the row
        // just above holds nine values and zeros in card10 to card14, and this one holds twelve
        // values and two zeros. Rows keep insert order through the implicit rowid, so this row is
        // rowid 2.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (28,28,28,29,29,29,30,30,30,31,31,31,0,0,'大四喜')");
        // Three rows share the label '九莲宝灯'. Each has the same shape, a value three times, the
        // next seven values once, then the ninth value three times. The shape repeats over 1–9,
        // 10–18 and 19–27, and every row leaves card14 at 0.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,1,2,3,4,5,6,7,8,9,9,9,0,'九莲宝灯')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (10,10,10,11,12,13,14,15,16,17,18,18,18,0,'九莲宝灯')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (19,19,19,20,21,22,23,24,25,26,27,27,27,0,'九莲宝灯')");
        // Nine '连七对' rows. Each is seven consecutive values, each value twice, starting at 1, 2,
        // 3, then 10, 11, 12, then 19, 20, 21, and all fourteen slots are filled.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,2,2,3,3,4,4,5,5,6,6,7,7,'连七对')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (2,2,3,3,4,4,5,5,6,6,7,7,8,8,'连七对')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (3,3,4,4,5,5,6,6,7,7,8,8,9,9,'连七对')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (10,10,11,11,12,12,13,13,14,14,15,15,16,16,'连七对')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (11,11,12,12,13,13,14,14,15,15,16,16,17,17,'连七对')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (12,12,13,13,14,14,15,15,16,16,17,17,18,18,'连七对')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (19,19,20,20,21,21,22,22,23,23,24,24,25,25,'连七对')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (20,20,21,21,22,22,23,23,24,24,25,25,26,26,'连七对')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (21,21,22,22,23,23,24,24,25,25,26,26,27,27,'连七对')");
        // Twelve '清幺九' rows. Each holds four triplets drawn from 1, 9, 10, 18, 19 and 27, with
        // card13 and card14 at 0. The triplets appear in varying orders, so card_module slots are
        // not kept in ascending order, and a hand has to be compared without assuming sorted
        // slots.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,1,9,9,9,10,10,10,18,18,18,0,0,'清幺九')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,1,9,9,9,19,19,19,27,27,27,0,0,'清幺九')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (10,10,10,18,18,18,19,19,19,27,27,27,0,0,'清幺九')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (10,10,10,1,1,1,19,19,19,27,27,27,0,0,'清幺九')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (10,10,10,1,1,1,9,9,9,27,27,27,0,0,'清幺九')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (10,10,10,1,1,1,9,9,9,19,19,19,0,0,'清幺九')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (27,27,27,1,1,1,9,9,9,18,18,18,0,0,'清幺九')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (27,27,27,10,10,10,9,9,9,18,18,18,0,0,'清幺九')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (27,27,27,19,19,19,9,9,9,18,18,18,0,0,'清幺九')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,1,10,10,10,19,19,19,9,9,9,0,0,'清幺九')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,1,10,10,10,19,19,19,18,18,18,0,0,'清幺九')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,1,10,10,10,19,19,19,27,27,27,0,0,'清幺九')");
        // Four '小四喜' rows use only 28 to 31: three triplets and one pair, with the pair on a
        // different value in each row. That gives eleven values and three zero slots per row.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (28,28,28,29,29,29,30,30,30,31,31,0,0,0,'小四喜')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (28,28,28,29,29,29,30,30,31,31,31,0,0,0,'小四喜')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (28,28,28,29,29,30,30,30,31,31,31,0,0,0,'小四喜')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (28,28,29,29,29,30,30,30,31,31,31,0,0,0,'小四喜')");
        // Three '绿一色' rows draw only from 20, 21, 22, 24, 26 and 33. They hold twelve, twelve and
        // thirteen values, so the number of zero slots varies within one label.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (20,21,22,24,24,24,26,26,26,33,33,33,0,0,'绿一色')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (20,20,20,21,21,21,22,22,22,24,24,24,0,0,'绿一色')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (20,20,20,21,21,21,21,22,22,22,33,33,33,0,'绿一色')");
        // Five '四杠' rows. Only this first one lists a value four times (22) and has thirteen
        // entries. The other four hold four triplets and two zero slots.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,1,2,2,2,12,12,12,22,22,22,22,0,'四杠')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (2,2,2,21,21,21,19,19,19,22,22,22,0,0,'四杠')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (32,32,32,1,1,1,2,2,2,5,5,5,0,0,'四杠')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (5,5,5,6,6,6,12,12,12,7,7,7,0,0,'四杠')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (7,7,7,11,11,11,19,19,19,21,21,21,0,0,'四杠')");
        // Three '小三元' rows built around 32, 33 and 34. They hold fourteen, eleven and ten values
        // respectively.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,2,3,23,23,23,33,33,33,34,34,34,32,32,'小三元')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,1,32,32,32,33,33,33,34,34,0,0,0,'小三元')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (33,33,33,33,34,34,34,34,32,32,0,0,0,0,'小三元')");
        // Three '一色双龙会' rows, each filling all fourteen slots. This one lists two runs 1-2-3 and
        // two runs 7-8-9 with the pair 5,5 last. The next two list doubled values in slot order,
        // with the pair also last.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,2,3,1,2,3,7,8,9,7,8,9,5,5,'一色双龙会')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (10,10,11,11,12,12,16,16,17,17,18,18,14,14,'一色双龙会')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (19,19,20,20,21,21,25,25,26,26,27,27,23,23,'一色双龙会')");
        // Four '字一色' rows use only values from 28 to 34 and fill all fourteen slots.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (28,28,29,29,30,30,31,31,32,32,33,33,34,34,'字一色')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (28,28,28,29,29,29,34,34,34,33,33,33,31,31,'字一色')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (29,29,29,30,30,30,34,34,34,32,32,32,33,33,'字一色')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (30,30,30,34,34,34,33,33,33,32,32,32,29,29,'字一色')");
        // Five '四暗刻' rows, each four triplets in card1 to card12 followed by a pair in card13 and
        // card14.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (9,9,9,21,21,21,22,22,22,29,29,29,12,12,'四暗刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,1,2,2,2,9,9,9,12,12,12,18,18,'四暗刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (19,19,19,21,21,21,22,22,22,28,28,28,29,29,'四暗刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (22,22,22,25,25,25,29,29,29,31,31,31,24,24,'四暗刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (25,25,25,26,26,26,28,28,28,30,30,30,11,11,'四暗刻')");
        // Eighteen '一色四节高' rows, each four triplets of consecutive values with the last two slots
        // 0. Starts run 1 to 6, 10 to 15 and 19 to 24. Stopping at 6, 15 and 24 keeps the fourth
        // triplet inside its block: 6,7,8,9 is the last in 1–9.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,1,2,2,2,3,3,3,4,4,4,0,0,'一色四节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (2,2,2,3,3,3,4,4,4,5,5,5,0,0,'一色四节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (3,3,3,4,4,4,5,5,5,6,6,6,0,0,'一色四节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (4,4,4,5,5,5,6,6,6,7,7,7,0,0,'一色四节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (5,5,5,6,6,6,7,7,7,8,8,8,0,0,'一色四节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (6,6,6,7,7,7,8,8,8,9,9,9,0,0,'一色四节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (10,10,10,11,11,11,12,12,12,13,13,13,0,0,'一色四节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (11,11,11,12,12,12,13,13,13,14,14,14,0,0,'一色四节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (12,12,12,13,13,13,14,14,14,15,15,15,0,0,'一色四节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (13,13,13,14,14,14,15,15,15,16,16,16,0,0,'一色四节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (14,14,14,15,15,15,16,16,16,17,17,17,0,0,'一色四节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (15,15,15,16,16,16,17,17,17,18,18,18,0,0,'一色四节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (19,19,19,20,20,20,21,21,21,22,22,22,0,0,'一色四节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (20,20,20,21,21,21,22,22,22,23,23,23,0,0,'一色四节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (21,21,21,22,22,22,23,23,23,24,24,24,0,0,'一色四节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (22,22,22,23,23,23,24,24,24,25,25,25,0,0,'一色四节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (23,23,23,24,24,24,25,25,25,26,26,26,0,0,'一色四节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (24,24,24,25,25,25,26,26,26,27,27,27,0,0,'一色四节高')");
        // Seven '混幺九' rows, each with twelve values and zeros in card13 and card14.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,1,9,9,9,21,22,23,28,28,28,0,0,'混幺九')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (10,10,10,18,18,18,22,23,24,24,25,26,0,0,'混幺九')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (19,19,19,27,27,27,1,2,3,5,5,5,0,0,'混幺九')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,1,9,9,9,25,25,25,26,26,26,0,0,'混幺九')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,1,9,9,9,11,12,13,15,15,15,0,0,'混幺九')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (10,10,10,18,18,18,5,6,7,8,8,8,0,0,'混幺九')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (10,10,10,18,18,18,11,12,13,27,27,27,0,0,'混幺九')");
        // Three '三杠' rows, holding eleven, eleven and nine values.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (2,2,3,3,3,11,11,11,16,17,18,0,0,0,'三杠')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,7,7,7,7,9,9,9,11,12,0,0,0,'三杠')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (11,11,20,20,20,27,27,27,27,0,0,0,0,0,'三杠')");
        // Six '七对' rows whose lengths differ: 12, 13, 12, 12, 11 and 14 values.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (2,2,3,3,9,9,11,11,12,12,19,19,0,0,'七对')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (5,5,5,7,7,18,18,19,19,27,27,29,29,0,'七对')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (6,6,7,7,11,11,17,17,21,21,28,28,0,0,'七对')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (11,11,19,19,28,28,31,31,33,33,34,34,0,0,'七对')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (18,18,21,21,23,23,27,27,29,29,31,0,0,0,'七对')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (13,13,15,15,16,16,19,19,21,21,22,22,23,23,'七对')");
        // Three '七星不靠' rows. Each ends with 28 through 34 in card8 to card14, and the first seven
        // slots hold seven distinct values below 28.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (3,6,9,10,13,17,23,28,29,30,31,32,33,34,'七星不靠')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,4,7,12,15,18,23,28,29,30,31,32,33,34,'七星不靠')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (19,22,25,21,24,27,5,28,29,30,31,32,33,34,'七星不靠')");
        // Twelve '全双刻' rows, each four triplets and two zero slots. Every value used is one of 2,
        // 4, 6, 8, 11, 13, 15, 17, 20, 22, 24 or 26.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (2,2,2,4,4,4,6,6,6,8,8,8,0,0,'全双刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (11,11,11,13,13,13,15,15,15,17,17,17,0,0,'全双刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (20,20,20,22,22,22,24,24,24,26,26,26,0,0,'全双刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (2,2,2,8,8,8,13,13,13,24,24,24,0,0,'全双刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (2,2,2,4,4,4,15,15,15,24,24,24,0,0,'全双刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (2,2,2,4,4,4,6,6,6,20,20,20,0,0,'全双刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (2,2,2,6,6,6,8,8,8,11,11,11,0,0,'全双刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (11,11,11,22,22,22,24,24,24,26,26,26,0,0,'全双刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (11,11,11,13,13,13,20,20,20,22,22,22,0,0,'全双刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (11,11,11,15,15,15,17,17,17,20,20,20,0,0,'全双刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (11,11,11,17,17,17,20,20,20,22,22,22,0,0,'全双刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (17,17,17,20,20,20,22,22,22,24,24,24,0,0,'全双刻')");
        // Five '全大' rows that draw only from 7 to 9, 16 to 18 and 25 to 27. They hold 11, 12, 12,
        // 12 and 11 values; one row lists 27 four times.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (7,7,7,8,9,16,16,16,25,26,27,0,0,0,'全大')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (8,8,8,9,9,9,16,17,18,25,26,27,0,0,'全大')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (9,9,9,16,17,18,25,26,27,27,27,27,0,0,'全大')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (7,7,7,9,9,9,16,17,18,25,26,27,0,0,'全大')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (7,8,9,16,16,16,17,17,18,18,18,0,0,0,'全大')");
        // Three '全中' rows, fourteen values each, drawn only from 4 to 6, 13 to 15 and 22 to 24.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (4,5,6,13,13,13,14,15,23,23,23,24,24,24,'全中')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (4,4,4,5,5,5,13,14,15,22,23,24,13,13,'全中')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (5,5,5,6,6,6,13,13,13,14,15,22,23,24,'全中')");
        // Three '全小' rows, fourteen values each, drawn only from 1 to 3, 10 to 12 and 19 to 21.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,2,3,10,11,12,19,20,21,21,21,21,12,12,'全小')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (2,2,2,3,3,3,10,11,12,19,20,21,12,12,'全小')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (3,3,3,10,11,12,10,11,12,19,19,20,20,20,'全小')");
        // Twelve '一色三节高' rows. Each has three triplets of consecutive values, then a run of three
        // and a pair, filling all fourteen slots.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,1,2,2,2,3,3,3,19,20,21,11,11,'一色三节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (2,2,2,3,3,3,4,4,4,19,20,21,9,9,'一色三节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (3,3,3,4,4,4,5,5,5,19,20,21,11,11,'一色三节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (4,4,4,5,5,5,6,6,6,11,12,13,10,10,'一色三节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (5,5,5,6,6,6,7,7,7,16,17,18,27,27,'一色三节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (6,6,6,7,7,7,8,8,8,16,17,18,28,28,'一色三节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (7,7,7,8,8,8,9,9,9,16,17,18,28,28,'一色三节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (10,10,10,11,11,11,12,12,12,24,25,26,30,30,'一色三节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (11,11,11,12,12,12,13,13,13,19,20,21,25,25,'一色三节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (12,12,12,13,13,13,14,14,14,19,20,21,26,26,'一色三节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (13,13,13,14,14,14,15,15,15,25,26,27,8,8,'一色三节高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (14,14,14,15,15,15,16,16,16,25,26,27,8,8,'一色三节高')");
        // Six '清一色' rows, each filling all fourteen slots.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,2,3,4,4,4,5,6,7,8,8,8,9,9,'清一色')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,1,2,3,4,5,6,7,8,8,8,9,9,'清一色')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,2,3,4,5,5,5,6,7,8,9,9,9,'清一色')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (10,11,12,13,13,13,15,15,15,17,17,17,18,18,'清一色')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (19,19,19,20,21,22,24,25,26,27,27,27,28,28,'清一色')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (23,23,23,24,24,24,25,25,25,26,27,28,28,28,'清一色')");
        // Three '青龙' rows. Each has nine consecutive values in card1 to card9 (1–9, 10–18 or
        // 19–27), then another run of three and a pair.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,2,3,4,5,6,7,8,9,14,15,16,33,33,'青龙')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (10,11,12,13,14,15,16,17,18,23,24,25,32,32,'青龙')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (19,20,21,22,23,24,25,26,27,1,2,3,29,29,'青龙')");
        // Six '一色三步高' rows. Each has three overlapping runs of three in card1 to card9, then
        // another run and a pair.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,2,3,2,3,4,3,4,5,16,17,18,29,29,'一色三步高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,2,3,3,4,5,4,5,6,25,26,27,30,30,'一色三步高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (10,11,12,11,12,13,12,13,14,24,25,26,34,34,'一色三步高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (10,11,12,12,13,14,14,15,16,25,26,27,33,33,'一色三步高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (19,20,21,20,21,22,21,22,23,16,17,18,1,1,'一色三步高')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (19,20,21,21,22,23,23,24,25,16,17,18,5,5,'一色三步高')");
        // Four '全带五' rows, fourteen values each. Every group of three and the closing pair
        // contains 5, 14 or 23.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (3,4,5,5,6,7,14,15,16,22,23,24,23,23,'全带五')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (4,5,6,5,6,7,14,15,16,22,23,24,14,14,'全带五')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (12,13,14,14,15,16,21,22,23,5,5,5,23,23,'全带五')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (21,22,23,22,23,24,14,14,14,5,5,5,23,23,'全带五')");
        // Six '三同刻' rows with triplets of n, n+9 and n+18 for n from 1 to 6, then a run of three
        // and a pair. For example, n=1 gives 1, 10, 19.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,1,1,10,10,10,19,19,19,25,26,27,30,30,'三同刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (2,2,2,11,11,11,20,20,20,25,26,27,30,30,'三同刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (3,3,3,12,12,12,21,21,21,15,16,17,18,18,'三同刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (4,4,4,13,13,13,22,22,22,6,7,8,9,9,'三同刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (5,5,5,14,14,14,23,23,23,16,17,18,27,27,'三同刻')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (6,6,6,15,15,15,24,24,24,10,11,12,4,4,'三同刻')");
        // Three '组合龙' rows, the last card_module inserts, so the final rowid is 153. Card1 to
        // card9 hold three step-of-three sequences taken from different blocks, followed by a
        // triplet and a pair.
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (1,4,7,11,14,17,21,24,27,5,5,5,30,30,'组合龙')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (10,13,16,20,23,26,3,6,9,5,5,5,31,31,'组合龙')");
        db.execSQL("insert  into card_module(card1,card2,card3,card4,card5,card6,card7,card8,card9,card10,card11,card12,card13,card14,comment) values (19,22,25,2,5,8,12,15,18,6,6,6,34,34,'组合龙')");
        // 机器人
        db.execSQL("insert  into robot(uid,pid,name,coin,gold,played,winned,quitted,exp,explevel,image,sex,shortnb,vip,signature) values (1001,2,'王定六',1000000, 0,0,0,0,0,5,5,1,1004,1,'我比戴宗跑的快')");
        // The robot seed has four rows, uid 1001 to 1004; uid 1001 is the row just above this one.
        // Each robot starts with 1000000 coins, zero gold and every play counter at 0. winned is
        // given explicitly, so no seeded robot has a NULL winned. explevel equals image in each
        // row (5, 6, 3, 7), and vip is 1 for all. shortnb runs in reverse of uid: 1001 has 1004,
        // and this row, 1002, has 1003.
        db.execSQL("insert  into robot(uid,pid,name,coin,gold,played,winned,quitted,exp,explevel,image,sex,shortnb,vip,signature) values (1002,3,'张飞' ,1000000, 0,0,0,0,0,6,6,1,1003,1,'燕人张飞在此')");
        // This row is the only one with sex 0; the other three have 1.
        db.execSQL("insert  into robot(uid,pid,name,coin,gold,played,winned,quitted,exp,explevel,image,sex,shortnb,vip,signature) values (1003,4,'林黛玉',1000000,0,0,0,0,0,3,3,0,1002,1,'花谢花飞花满天，红消香断有谁怜？')");
        // pid across the four rows is 2, 3, 4 and 1, so each of 1 to 4 is used once. pid 1 belongs
        // to this last robot, uid 1004, which has the highest explevel, 7.
        db.execSQL("insert  into robot(uid,pid,name,coin,gold,played,winned,quitted,exp,explevel,image,sex,shortnb,vip,signature) values (1004,1,'赌圣' ,1000000,0,0,0,0,0,7,7,1,1001,1,'随便就赢大三元')");

        // 设置初始化
        db.execSQL("insert into setting(volume,effect,receive_notice) values('','','')");


    }

    /**
     * Executes nothing. While the constructor passes version 1 it is never reached. If that number
     * were raised, existing files would be stamped with the new version with no schema or data
     * change. New tables or seed rows in onCreate would then exist only on devices that create the
     * file fresh.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
