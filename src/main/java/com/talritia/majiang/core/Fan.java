/*
 * Scores a finished mahjong hand described by a "|"-separated message and returns the fans it
 * earns as {fan index, multiplier} pairs. performAnalyze parses the message into instance fields:
 * flags, the winning tile, a sorted tile list, a per-suit count table and one or more 5×5 models.
 * Each model splits the hand into a pair row and four set rows. analyazeFan scores every model by
 * invoking a public "is" + pinyin checker per fan through reflection, from the highest fan index
 * down, drops fans that notCalc2DArray excludes and keeps the model with the largest total.
 * Special hands such as seven pairs skip the models and are scored straight from the flags and the
 * count table, and the checkers only give meaningful answers after performAnalyze has run on the
 * same instance.
 */
package com.talritia.majiang.core;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Parse flags other than isMenQing are only ever set to true, and models are only appended, so an
 * instance carries the state of the message it parsed; a second message on the same instance would
 * also see the first one's flags and models.
 */
public class Fan {

    /**
     * Codes stored in column 0 of each model row. Row 0 of a model carries 0 for the pair, and
     * sets use 1 to 6, which is what lets addData treat a 0 in column 0 of a set row as a free
     * row.
     */
    public static final int	DAOPAI_TYPE_JIANG		= 0;
    public static final int	DAOPAI_TYPE_MINGSHUN	= 1;
    public static final int	DAOPAI_TYPE_ANSHUN	= 2;
    public static final int	DAOPAI_TYPE_MINGKE	= 3;
    public static final int	DAOPAI_TYPE_ANKE		= 4;
    public static final int	DAOPAI_TYPE_MINGGANG	= 5;
    public static final int	DAOPAI_TYPE_ANGANG	= 6;
    
    /**
     * Display name for each fan index 1 to 78. The same index selects the points in fanShuArray,
     * the exclusions in notCalc2DArray and the checker name in fanPinYinArray, so the four tables
     * have to stay aligned when a fan is added or moved.
     */
    public static final String	fanNameArray[]		= { "",
            "自摸", "单钓", "坎张", "边张", "明杠", //5
            "无字", "幺九刻", "缺一门", "喜相逢", "一般高", 	//10
            "老少副", "连六", "暗杠", "箭刻", "门清", //15
            "双暗刻", "双同刻", "四归一", "断幺九", "平和",  //20
            "胡绝张", "双明杠", "不求人", "全带幺", "双箭刻",  // 25
            "双暗杠", "全求人", "五门齐", "三色三步高", "碰碰胡",  // 30
            "混一色", "抢杠胡", "杠上开花", "妙手回春", "海底捞月", // 35
            "无番胡", "三色三节高", "三色三同顺", "推不倒", "花龙", // 40
            "三风刻", "小于五", "大于五", "组合龙", "十三不靠", // 45
            "三同刻", "三暗刻", "三色双龙会", "全带五", "一色三步高", // 50
            "青龙", "清一色", "一色三同顺", "一色三节高", "全小", // 55
            "全中", "全大", "全双刻", "七星不靠", "七对", // 60
            "三杠", "混幺九", "一色四步高", "一色四同顺", "一色四节高", // 65
            "四暗刻", "字一色", "一色双龙会", "清幺九", "小三元", // 70
            "小四喜", "四杠", "绿一色", "连七对", "九莲宝灯", // 75
            "大三元", "大四喜", "十三幺", // 78
        };
    /**
     * Entry N becomes the method name "is" + entry that analyazeFan invokes for fan N. The array
     * has 78 entries against 79 names, so the scoring loop runs from index 77 down to 1 and never
     * reaches 十三幺 (78), which analyazeFan adds directly from its flag.
     */
    public static final String	fanPinYinArray[]		= { "",
            "ZiMo", "DanDiao", "KanZhang", "BianZhang", "MingGang", //5
            "WuZi", "YaoJiuKe", "QueYiMen", "XiXiangFeng", "YiBanGao", 	//10
            "LaoShaoFu", "LianLiu", "AnGang", "JianKe", "MenQing", //15
            "ShuangAnKe", "ShuangTongKe", "SiGuiYi", "DuanYaoJiu", "PingHu",  //20
            "HuJueZhang", "ShuangMingGang", "BuQiuRen", "QuanDaiYao", "ShuangJianKe",  // 25
            "ShuangAnGang", "QuanQiuRen", "WuMenQi", "SanSeSanBuGao", "PengPengHu",  // 30
            "HunYiSe", "QiangGangHu", "GangShangKaiHua", "MiaoShouHuiChun", "HaiDiLaoYue", // 35
            "WuFanHu", "SanSeSanJieGao", "SanSeSanTongShun", "TuiBuDao", "HuaLong", // 40
            "SanFengKe", "XiaoYuWu", "DaYuWu", "ZuHeLong", "ShiSanBuKao", // 45
            "SanTongKe", "SanAnKe", "SanSeShuangLongHui", "QuanDaiWu", "YiSeSanBuGao", // 50
            "QingLong", "QingYiSe", "YiSeSanTongShun", "YiSeSanJieGao", "QuanXiao", // 55
            "QuanZhong", "QuanDa", "QuanShuangKe", "QiXingBuKao", "QiDui", // 60
            "SanGang", "HunYaoJiu", "YiSeSiBuGao", "YiSeSiTongShun", "YiSeSiJieGao", // 65
            "SiAnKe", "ZiYiSe", "YiSeShuangLongHui", "QingYaoJiu", "XiaoSanYuan", // 70
            "XiaoSiXi", "SiGang", "LvYiSe", "LianQiDui", "JiuLianBaoDeng", // 75
            "DaSanYuan", "DaSiXi", // 77
        };
    /**
     * Points per fan index. A kept fan adds fanShuArray[j] times the multiplier its checker
     * returned; for example 一般高 (10) with multiplier 2 adds 1 × 2 = 2.
     */
    public static final int			fanShuArray[]		= { 0,
            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2,
            2, 2, 2, 2, 2, 4, 4, 4, 4, 6, 6, 6, 6, 6, 6, 6,  
            8, 8, 8, 8, 8, 8, 8, 8, 8, 12, 12, 12, 12, 12, 16,
            16, 16, 16, 16, 16, 24, 24, 24, 24, 24, 24, 24, 24, 24, 32,
            32, 32, 48, 48, 64, 64, 64, 64, 64, 64, 88, 88, 88, 88, 88,
            88, 88,
    };
    /**
     * Column-0 codes that count as a triplet or kong. The array is kept in ascending order because
     * callers search it with Arrays.binarySearch, which needs sorted input.
     */
    public static final int			keDaoPaiTypeArray[]	= { DAOPAI_TYPE_MINGKE,
            DAOPAI_TYPE_ANKE, DAOPAI_TYPE_MINGGANG,
            DAOPAI_TYPE_ANGANG };
    /**
     * Column-0 codes that count as a sequence, likewise sorted for Arrays.binarySearch.
     */
    public static final int			shunDaoPaiTypeArray[]	= { DAOPAI_TYPE_MINGSHUN,
            DAOPAI_TYPE_ANSHUN                  };
    /**
     * Display name per tile code, which also shows the numbering every method relies on: 1–9 万,
     * 10–18 筒, 19–27 条, 28–31 the four winds and 32–34 红中, 发财, 白板. For suited tiles, code % 9
     * gives the rank, with 0 standing for a nine.
     */
    public final static String		tileNameArray[]		= { "",
            "一万", "二万", "三万", "四万", "五万", "六万", "七万",
            "八万", "九万", "一筒", "二筒", "三筒", "四筒", "五筒",
            "六筒", "七筒", "八筒", "九筒", "一条", "二条", "三条", "四条", "五条",
            "六条", "七条", "八条", "九条", "东风", "南风", "西风", "北风", "红中",
            "发财", "白板"
    };
    // sorted, since it is searched with Arrays.binarySearch
    public final static int			tuibudaoTilesArray[]	= { 10, 11, 12, 13,
            14, 17, 18, 20, 22, 23, 24, 26, 27, 34};
    /**
     * Count table built by transformAllTile. Rows 0–2 are the three suits and row 3 the honours,
     * column 0 holds the row total and columns 1–9 the count per rank; for example two 五筒 (14) add
     * 2 to [1][5] and to [1][0].
     */
    int[][]							allTiles2DArray		= null;
    /**
     * Every tile of the hand, kong tiles included, in ascending order; isWuZi and isJiuLianBaoDeng
     * depend on that order.
     */
    int[]							allTilesArray			= null;
    /**
     * Candidate models, each a 5×5 int array with the pair in row 0 and one set per row 1–4 (type
     * code, then up to four tiles); analyazeFan scores each one separately.
     */
    ArrayList						allTilesModelArrayList				= new ArrayList();
    /**
     * The kong counts come from the c- and k- tokens and hold for every model, while the two
     * triplet counts are recounted by analyazeFan for each model before its checkers run.
     */
    int								iAnGangGeShu			= 0;
    int								iAnKeGeShu			= 0;
    int								iMingGangGeShu		= 0;
    int								iMingKeGeShu			= 0;
    /**
     * Set by the named tokens in performAnalyze. Any of is7Dui, isLian7Dui, isShiSanBuKao,
     * isQiXingBuKao, isZuHeLong, isQuanBuKaoZuHeLong or isShiSanYao makes performAnalyze stop
     * before any model is built.
     */
    boolean							is7Dui				= false;
    boolean							isLastTile			= false;
    boolean							isLian7Dui			= false;
    /**
     * Starts true and is cleared by any k-, m- or s- token, that is any exposed kong, pung or
     * chow.
     */
    boolean							isMenQing				= true;
    boolean							isNeverTile			= false;
    boolean							isQiXingBuKao		= false;
    boolean							isQuanBuKaoZuHeLong	= false;
    boolean							isShiSanBuKao		= false;
    boolean							isShiSanYao			= false;
    boolean							isZiMo				= false;
    boolean							isZuHeLong			= false;
    /**
     * Set by the w- token; it stays -1 until one is parsed.
     */
    int								winTile				= -1;

    // for each fan index, the fan indices that are no longer counted once it is scored
    public final static int			notCalc2DArray[][]	= {
            new int[] {},           	// 0
            new int[] {},           	// 1    自摸
            new int[] {},           	// 2    单钓
            new int[] {},           	// 3    坎张
            new int[] {},          	// 4    边张
            new int[] {},            	// 5    明杠
            new int[] {}, 			    	// 6    无字
            new int[] {},         	// 7    幺九刻
            new int[] {}, 		        	// 8    缺一门
            new int[] {},   			// 9    喜相逢
            new int[] {},          	// 10   一般高
            new int[] {},          	// 11   老少副
            new int[] {}, 			    	// 12   连六
            new int[] {},           	// 13   暗杠
            new int[] {},      			// 14   箭刻
            new int[] {},              	// 15   门清
            new int[] {}, 			    	// 16   双暗刻
            new int[] {}, 		        	// 17   双同刻
            new int[] {},           	// 18   四归一
            new int[] {},      		    	// 19   断幺九
            new int[] {},     		    	// 20   平和
            new int[] {}, 			    	// 21   胡绝张
            new int[] { 5 },           	// 22   双明杠
            new int[] { 1, 15 },        	// 23   不求人
            new int[] {},         	// 24   全带幺
            new int[] {},         	// 25   双箭刻
            new int[] { 13 },		        	// 26   双暗杠
            new int[] { 2 },          	// 27   全求人
            new int[] {},           	// 28   五门齐
            new int[] {},           	// 29   三色三步高
            new int[] {},           	// 30   碰碰胡
            new int[] {},          	// 31   混一色
            new int[] { 21 },           	// 32   抢杠胡
            new int[] { 1 },          	// 33   杠上开花
            new int[] { 1 },           	// 34   妙手回春
            new int[] {},            	// 35   海底捞月
            new int[] {},            	// 36   无番胡
            new int[] {},           	// 37   三色三节高
            new int[] {},           	// 38   三色三同顺
            new int[] { 8 },           	// 39   推不倒
            new int[] {},           	// 40   花龙
            new int[] {},           	// 41   三风刻
            new int[] { 6 },           	// 42   小于五
            new int[] { 6 },           	// 43   大于五
            new int[] {},           	// 44   组合龙
            new int[] { 15, 23, 28 },           	// 45   十三不靠
            new int[] { 17 },           	// 46   三同刻
            new int[] { 16 },           	// 47   三暗刻
            new int[] { 6, 9, 11, 20 },           	// 48   三色双龙会
            new int[] { 19 },           	// 49   全带五
            new int[] { 53, 54 },          	// 50   一色三步高
            new int[] { 11, 12 },          	// 51   青龙
            new int[] { 6, 31 },         	// 52   清一色
            new int[] { 10, 50, 54 },           	// 53   一色三同顺
            new int[] { 50, 53 },           	// 54   一色三节高
            new int[] { 6, 42 },           	// 55   全小
            new int[] { 19 },           	// 56   全中
            new int[] { 6, 43 },           	// 57   全大
            new int[] { 19, 30 }, 		          	// 58   全双刻
            new int[] { 15, 23, 28 },	// 59   七星不靠
            new int[] { 2, 15, 23 },	// 60   七对
            new int[] { 5, 22 },			// 61   三杠
            new int[] { 7, 24, 30 },			// 62   混幺九
            new int[] { 8,11,12,50,53,54 },		// 63   一色四步高
            new int[] { 8,10,18,50,54,53 },	// 64   一色四同顺
            new int[] { 8,30,50,53,54 },		// 65   一色四节高
            new int[] { 15,23,30,47 },				// 66   四暗刻
            new int[] { 7,11,24,30 },              	// 67   字一色
            new int[] { 10,11,20,52,60 }, 		// 68   一色双龙会
            new int[] { 6,7,24,30,62 },		// 69   清幺九
            new int[] { 8,14,25 },		// 70   小三元
            new int[] { 7,41 },     		// 71   小四喜
            new int[] { 2,61 },	// 72   四杠
            new int[] { 31 },	// 73   绿一色
            new int[] { 2,15,23,52 },   		// 74   连七对
            new int[] { 2,6,7,8,52 },    										// 75   九莲宝灯
            new int[] { 8,14,25 },      	// 76   大三元
            new int[] { 7,30,41 },   		// 77   大四喜
            new int[] { 2,15,23,28 },   		// 78   十三幺
    };
    /**
     * Display name per column-0 type code, indexed by the DAOPAI_TYPE_ constants.
     */
    public static final String		daoPaiTypeName[]		= { "将牌",
            "明顺", "暗顺", "明刻", "暗刻", "明杠", "暗杠"  };

    public Fan ()
    {
    }

    /**
     * Copies the rows of theDataArray into twoDArray, starting at the first set row (index 1 or
     * later) whose type column is still 0, and tags each copied row with a type code. typeNum 4
     * marks kongs, concealed or exposed according to isAn; typeNum 3 marks a row as a triplet when
     * its first two tiles match and as a sequence otherwise. Rows are written one after another,
     * so a later call appends after the rows of an earlier one, and columns 1–4 take the tiles
     * with 0 where a set has three.
     */
    private void addData (int[][] twoDArray, int[][] theDataArray, int typeNum, boolean isAn)
    {
        // The do-while ends in a break, so its body runs once, and the inner break stops after the
        // first free row has been used as the starting point, so one block of rows is written per
        // call.
        do
        {
            for( int i = 1; i < twoDArray.length; i++ )
            {
                if( twoDArray[i][0] != 0 )
                {
                    continue;
                }
                int daoPaiType = -1;
                for( int j = 0; j < theDataArray.length; j++ )
                {
                    if( typeNum == 4 )
                    {
                        daoPaiType = isAn ? DAOPAI_TYPE_ANGANG : DAOPAI_TYPE_MINGGANG;
                    }
                    if( typeNum == 3 )
                    {
                        // With isAn true, row {5,5,5,0} becomes a concealed triplet (4) and
                        // {5,6,7,0} a concealed sequence (2); with isAn false the exposed codes 3
                        // and 1 are used instead. Any typeNum other than 3 or 4 leaves the code at
                        // -1.
                        daoPaiType = isAn ?
                                theDataArray[j][0] == theDataArray[j][1] ?
                                        DAOPAI_TYPE_ANKE : DAOPAI_TYPE_ANSHUN :
                                theDataArray[j][0] == theDataArray[j][1] ?
                                        DAOPAI_TYPE_MINGKE : DAOPAI_TYPE_MINGSHUN;
                    }
                    twoDArray[i + j][0] = daoPaiType;
                    twoDArray[i + j][1] = theDataArray[j][0];
                    twoDArray[i + j][2] = theDataArray[j][1];
                    twoDArray[i + j][3] = theDataArray[j][2];
                    twoDArray[i + j][4] = theDataArray[j][3];
                }
                break;
            }
            break;
        } while( true );
    }

    /**
     * Entry point: parses the message and returns a list of int[] {fan index, multiplier}, empty
     * when parsing fails or no model was built. Special-hand flags are tested in a fixed order and
     * the first one set decides the fans; otherwise every model is scored and the fan list of the
     * best model is returned.
     */
    public ArrayList analyazeFan (String kpaohuMsgStr)
    {
        ArrayList arraylist = new ArrayList();
        // performAnalyze fills every field the checkers read; nothing below runs when it returns
        // false.
        boolean isInited = performAnalyze(kpaohuMsgStr);
        if( isInited )
        {
            // The order of these branches sets precedence; for example a message carrying both
            // lian7dui and 7dui is scored only as 连七对.
            if( isLian7Dui )       // 连七对
            {
                got7DuiElseFan(arraylist, true);
                gotLastNeverZiMo(arraylist);
            }
            else if( is7Dui )      // 七对
            {
                got7DuiElseFan(arraylist, false);
                gotLastNeverZiMo(arraylist);
            }
            else if( isShiSanBuKao )       // 十三不靠
            {
                // Only 十三不靠 (45) is added here, followed by the last-tile, 胡绝张 and 自摸 fans from
                // gotLastNeverZiMo; no other checker runs on this path.
                arraylist.add(new int[] {
                    45, 1,
                });
                gotLastNeverZiMo(arraylist);
            }
            else if( isQiXingBuKao )       // 七星不靠
            {
                arraylist.add(new int[] {
                    59, 1,
                });
                gotLastNeverZiMo(arraylist);
            }
            else if( isZuHeLong )
            {
                arraylist.add(new int[] {
                    44, 1,
                });
                gotLastNeverZiMo(arraylist);
            }
            else if( isQuanBuKaoZuHeLong )     // 全不靠组合龙
            {
                // 全不靠组合龙 is recorded as two fans, 十三不靠 (45) and 组合龙 (44).
                arraylist.add(new int[] {45, 1});
                arraylist.add(new int[] {44, 1});
                gotLastNeverZiMo(arraylist);
            }
            else if( isShiSanYao )     // 十三幺
            {
                arraylist.add(new int[] {78, 1});
                gotLastNeverZiMo(arraylist);
            }
            else if( allTilesModelArrayList.size() != 0 )
            {
                int m = allTilesModelArrayList.size();
                int maxPoint = 0;
                {
                    // aiMaxPoint[x] holds model x's point total and maxFanIndexPointArrayList at
                    // index x holds its fan list, so the two stay parallel.
                    int aiMaxPoint[] = new int[m];
                    ArrayList maxFanIndexPointArrayList = new ArrayList();
                    for (int xstart = 0; xstart < m; xstart++)
                    {
                        // The checker lookup uses the runtime classes int[] and int[][] of these
                        // two arrays, matching the parameter list every checker declares.
                        Class thisClass = getClass();
                        // iFanShu1B receives the model row indices a checker reports for the sets
                        // it used, up to four; an unfilled entry stays 0, which is the pair row.
                        int iFanShu1B[] = new int[4];
                        int[][] theDaoPaiArray = (int[][]) allTilesModelArrayList.get(xstart);
                        Class fanShuClass = iFanShu1B.getClass();
                        Class daoPaiClass = theDaoPaiArray.getClass();
                        // Triplet counts depend on how this model split the hand, so they are
                        // recounted per model; kong counts stay as parsed.
                        iAnKeGeShu = 0;
                        iMingKeGeShu = 0;
                        for (int i = 0; i < theDaoPaiArray.length; i++)
                        {
                            if (theDaoPaiArray[i][0] == DAOPAI_TYPE_MINGKE)
                            {
                                iMingKeGeShu++;
                            }
                            if (theDaoPaiArray[i][0] == DAOPAI_TYPE_ANKE)
                            {
                                iAnKeGeShu++;
                            }
                        }
                        // ixhj sums fanShuArray[j] × multiplier over the fans kept for this model.
                        int ixhj = 0;
                        // how often each set row has already been used by a paired fan
                        int usedDaoPaiCount[] = null;
                        // Fan indices suppressed by fans already kept for this model, filled from
                        // notCalc2DArray.
                        HashSet noCalIndexSet2 = new HashSet();
                        ArrayList fanSumArrayList = new ArrayList();
                        ArrayList fanIndexPointArrayList = new ArrayList();
                        // Walks from index 77 down to 1, so higher-value fans are decided first
                        // and their exclusions reach the lower ones before those are counted.
                        for (int j = fanPinYinArray.length - 1; j > 0; j--)
                        {
                            try
                            {
                                // each fan is checked by the method named "is" + its pinyin
                                int ixhjHelper = invokeMethod(thisClass, this, "is" + fanPinYinArray[j], fanShuClass, iFanShu1B, daoPaiClass, theDaoPaiArray);
                                // A checker returns 0 for no fan or a positive multiplier; for
                                // example isJianKe returns the number of dragon triplets.
                                if( ixhjHelper > 0 )
                                {
                                    for (int xstart2 = 0; xstart2 < 4; xstart2++)
                                    {
                                        int iTileIndex = iFanShu1B[xstart2];
                                        if (iTileIndex > 0)
                                        {
                                            String description = daoPaiTypeName[theDaoPaiArray[iTileIndex][0]];
                                            for ( int ilen4 = 1; ilen4 < 5; ilen4++)
                                            {
                                                int tile = theDaoPaiArray[iFanShu1B[xstart2]][ilen4];
                                                if(tile > 0)
                                                {
                                                    description += (" " + tileNameArray[tile]);
                                                }
                                            }
                                        }
                                    }
                                    // The checker has already run at this point; a fan excluded by
                                    // an earlier kept fan is dropped here before its own
                                    // exclusions or points are added.
                                    if( noCalIndexSet2.contains(j) )
                                    {
                                        continue;
                                    }
                                    // Only kept fans spread their exclusions, so a suppressed fan
                                    // cannot in turn suppress others.
                                    int notCalcArray[] = notCalc2DArray[j];
                                    for( int i = 0; i < notCalcArray.length; i++ )
                                    {
                                        noCalIndexSet2.add( notCalcArray[i] );
                                    }
                                    // These fans are built from two sets (9–12) or three sets (29,
                                    // 38, 40, 48, 50). usedDaoPaiCount records which set rows are
                                    // already claimed, so a two-set fan is not counted over rows
                                    // another combination already covers.
                                    if (j == 50 ||
                                            j == 48 ||
                                            j == 40 ||
                                            j == 38 ||
                                            j == 29 ||
                                            j == 12 ||
                                            j == 11 ||
                                            j == 10 ||
                                            j == 9)
                                    {
                                        // The counter is created by the first of these fans that
                                        // is kept in this model, and only when that fan is a
                                        // three-set fan are its rows marked; three-set fans kept
                                        // later mark nothing. The five slots match the five model
                                        // rows.
                                        if (null == usedDaoPaiCount)
                                        {
                                            usedDaoPaiCount = new int[5];
                                            if (j == 50 ||
                                                    j == 48 ||
                                                    j == 40 ||
                                                    j == 38 ||
                                                    j == 29)
                                            {
                                                // Marks the rows iFanShu1B reports; unfilled entries
                                                // are 0 and land in the pair row's slot, which no
                                                // two-set fan reports because their loops start at
                                                // row 1.
                                                for (int i = 0; i < 4; i++)
                                                {
                                                    usedDaoPaiCount[iFanShu1B[i]]++;
                                                }
                                            }
                                        }
                                        if (j == 12 ||
                                                j == 11 ||
                                                j == 10 ||
                                                j == 9)
                                        {
                                            // With a single pair the fan is dropped only when both
                                            // of its rows are already claimed; otherwise both rows
                                            // are claimed now. For example if 三色三同顺 is the first
                                            // of these fans kept and claims rows 1, 2 and 3, a 喜相逢
                                            // on rows 1 and 2 is dropped while one on rows 1 and 4
                                            // is kept.
                                            if(ixhjHelper == 1){
                                                int first = iFanShu1B[0];
                                                int second = iFanShu1B[1];
                                                if( usedDaoPaiCount[first] != 0 && usedDaoPaiCount[second] != 0 )
                                                {
                                                    continue;
                                                }
                                                usedDaoPaiCount[first]++;
                                                usedDaoPaiCount[second]++;
                                            }
                                            // When 连六 or 老少副 finds two pairs and the same sets
                                            // also form two 一般高 or two 喜相逢 pairs, its multiplier
                                            // drops to 1 and the counts for its first pair's rows
                                            // are lowered.
                                            if(ixhjHelper == 2 && ( j == 12 || j == 11 ))
                                            {
                                                int twoIntArray[] = new int[4];
                                                // The two checkers are called directly with a
                                                // scratch array, so iFanShu1B keeps this fan's own
                                                // rows.
                                                boolean combineTiles2D = isYiBanGao(twoIntArray, theDaoPaiArray) == 2 || isXiXiangFeng(twoIntArray, theDaoPaiArray) == 2;
                                                if( combineTiles2D )
                                                {
                                                    usedDaoPaiCount[iFanShu1B[0]]--;
                                                    usedDaoPaiCount[iFanShu1B[1]]--;
                                                    ixhjHelper = 1;
                                                }
                                            }
                                        }
                                    }
                                    fanSumArrayList.add(" " + fanNameArray[j] + "，" + fanShuArray[j] + "x" + ixhjHelper + " ");
                                    // The fan enters this model's result list with its multiplier,
                                    // as possibly reduced above.
                                    fanIndexPointArrayList.add(new int[] {j, ixhjHelper});
                                    ixhj += ixhjHelper * fanShuArray[j];
                                }
                                // A fresh array is made so row indices from this check do not
                                // appear in the next checker's result; the continue statements
                                // above jump past this line.
                                iFanShu1B = new int[4];
                            }
                            catch (Exception e)
                            {
                                // A failed lookup or an exception inside a checker is printed and
                                // that fan is treated as not scored for this model.
                                e.printStackTrace();
                            }
                        }
                        aiMaxPoint[xstart] = ixhj;
                        maxFanIndexPointArrayList.add(fanIndexPointArrayList);
                        noCalIndexSet2.clear();
                    }
                    // Strictly greater keeps the earlier model on a tie, and a model replaces the
                    // result only when it scores above 0.
                    for (int i = 0; i < aiMaxPoint.length; i++)
                    {
                        if (aiMaxPoint[i] > maxPoint)
                        {
                            maxPoint = aiMaxPoint[i];
                            arraylist = (ArrayList) maxFanIndexPointArrayList.get(i);
                        }
                    }
                    // When no model scored, arraylist is still the empty list made at the top, so
                    // the result is just 无番胡 (36).
                    if (maxPoint == 0)
                    {
                        arraylist.add(new int[] {
                            36, 1,
                        });
                    }
                }
            }
        }
        
        return arraylist;
    }
    
    /**
     * Tests whether one count row (index 0 the total, 1–9 the counts per rank) splits fully into
     * triplets and, unless autoAddKe is true, sequences. It takes the lowest rank still held:
     * three or more take a triplet, otherwise a sequence starting there, otherwise it fails; each
     * step recurses and then restores the counts, so the row is unchanged on return. When the
     * lowest rank holds three or more it commits to the triplet and does not try a sequence in its
     * place. For example counts 1:1, 2:1, 3:1 take one sequence, reach total 0 and return true.
     */
    protected boolean Analyze(int[] AnalyticBlockArray, boolean autoAddKe)
    {
        boolean bOK = true;
        if(AnalyticBlockArray[0] != 0)
        {
            int findFirst = 1;
            for (; findFirst < 10; findFirst++)
            {
                if(AnalyticBlockArray[findFirst] != 0){
                    break;
                }
            }
            if(AnalyticBlockArray[findFirst] >= 3){
                AnalyticBlockArray[findFirst] -= 3;
                AnalyticBlockArray[0] -= 3;
                bOK = Analyze(AnalyticBlockArray, autoAddKe);
                AnalyticBlockArray[findFirst] += 3;
                AnalyticBlockArray[0] += 3;
                return bOK;
            }
            // findFirst < 8 keeps findFirst + 2 within ranks 1–9; autoAddKe is true for the honour
            // row, where sequences do not exist.
            if(!autoAddKe && findFirst < 8 && AnalyticBlockArray[findFirst + 1]>0 && AnalyticBlockArray[findFirst + 2]>0){
                AnalyticBlockArray[findFirst]--;
                AnalyticBlockArray[findFirst + 1]--;
                AnalyticBlockArray[findFirst + 2]--;
                AnalyticBlockArray[0] -= 3;
                bOK = Analyze(AnalyticBlockArray, autoAddKe);
                AnalyticBlockArray[findFirst]++;
                AnalyticBlockArray[findFirst + 1]++;
                AnalyticBlockArray[findFirst + 2]++;
                AnalyticBlockArray[0] += 3;
                return bOK;
            }
            return false;
        }
        // A total of 0 means every tile was placed in a set, which is the success case.
        return bOK;
    }

    /**
     * Collects suited sets of one kind into colorTileArray. Row 0 holds the rank 1-9, row 1 holds the
     * suit bit and row 2 holds the set's row index in ad. It returns how many were found, and at
     * most four set rows exist.
     */
    private int analyzeColorTileArray(int[][] ad, int[][] colorTileArray, boolean isShun)
    {
        int count = 0;
        for( int i = 1; i < ad.length; i++ )
        {
            int asf[] = ad[i];
            // Honour sets are skipped, since only suited sets take part in the cross-suit and
            // same-suit patterns the judge methods test.
            if( asf[1] > 27 )
            {
                continue;
            }
            boolean matched;
            if( isShun )
            {
                // Both type arrays are sorted ascending as binarySearch requires; free set rows,
                // whose code is 0, match neither.
                matched = Arrays.binarySearch(shunDaoPaiTypeArray, asf[0]) >= 0;
            } else
            {
                matched = Arrays.binarySearch(keDaoPaiTypeArray, asf[0]) >= 0;
            }
            if( matched )
            {
                // suit as a bit: 1 万, 2 筒, 4 条
                int color = 8;
                if( asf[1] <= 9 )
                {
                    color = 1;
                } else if( asf[1] <= 18 )
                {
                    color = 2;
                } else if( asf[1] <= 27 )
                {
                    color = 4;
                }
                // The rank runs from 1 to 9, so a set of nines sorts after rank 8. For
                // example, tile 14 (五筒) gives rank 5 and suit bit 2.
                colorTileArray[0][count] = (asf[1] - 1) % 9 + 1;
                colorTileArray[1][count] = color;
                colorTileArray[2][count] = i;
                count++;
            }
        }
        return count;
    }

    /**
     * Parses a backtick-separated tile list, sorted ascending, into a list of int[][] readings.
     * iLen 2 yields one 1×4 row holding the lowest tile as a pair; iLen 4 cuts the tiles into rows
     * of four for kongs; iLen 3 splits the tiles into sets suit by suit and yields one reading, or
     * two for a run of three consecutive triplets. mark is passed to chouSHUNorKE as the meld
     * kind: 0 for pung melds, 1 for chow melds, -1 for hand tiles. Returns null when a tile occurs
     * more than four times or a suit count is not a multiple of three; an empty string gives an
     * empty list.
     */
    private ArrayList analyzeTiles (String s, int iLen, int mark)
    {
        ArrayList dataArrayList = new ArrayList();
        if( s.length() > 0 )
        {
            String iStrArray[] = s.split("`");
            int iTempIntArray[] = new int[iStrArray.length];
            for( int i = 0; i < iStrArray.length; i++ )
            {
                iTempIntArray[i] = Integer.parseInt(iStrArray[i]);
            }
            // Sorting puts each kong's four tiles next to each other for the iLen 4 grouping and
            // makes index 0 the lowest tile for the pair.
            Arrays.sort(iTempIntArray);
            if( iLen == 2 )
            {
                int twoDArr[][] = (int[][]) Array.newInstance(Integer.TYPE, new int[] { 1, 4});
                twoDArr[0][0] = twoDArr[0][1] = iTempIntArray[0];
                dataArrayList.add(twoDArr);
            }
            if( iLen == 3 )
            {
                int twoDArr[][] = transformAllTile(iTempIntArray);
                if( twoDArr == null )
                {
                    return null;
                }
                ArrayList shunArrayList = new ArrayList();
                ArrayList keArrayList = new ArrayList();
                for( int j = 0; j < 4; j++ )
                {
                    // A suit whose count is not a multiple of three cannot be all sets, so the
                    // whole list is rejected; for example two 万 tiles fail here.
                    if( twoDArr[j][0] % 3 != 0 )
                    {
                        return null;
                    }
                    // The honour row (j == 3) is split with sequences disabled.
                    chouSHUNorKE(twoDArr[j], j == 3, shunArrayList, keArrayList, j, mark);
                }
                // ArrayList.equals compares the int[] elements by identity. The two lists are
                // therefore equal only when chouSHUNorKE put the same array objects into both,
                // which is every case except a run of three consecutive triplets outside a chow
                // meld. Only that run yields two readings.
                if( shunArrayList.equals(keArrayList) )
                {
                    int two3ArrTempInt[][] = (int[][]) Array.newInstance(Integer.TYPE, new int[] {
                            shunArrayList.size(), 4
                    });
                    // Only the first three tiles of each set are copied; column 3 stays 0.
                    for( int j = 0; j < shunArrayList.size(); j++ )
                    {
                        int t[] = (int[]) shunArrayList.get(j);
                        for( int k = 0; k < 3; k++ )
                        {
                            two3ArrTempInt[j][k] = t[k];
                        }
                    }
                    dataArrayList.add(two3ArrTempInt);
                }
                else
                {
                    // Two readings: index 0 is built from the shun list and index 1 from the ke
                    // list.
                    int two3ArrTempInt[][] = (int[][]) Array.newInstance(Integer.TYPE, new int[] {
                            shunArrayList.size(), 4
                    });
                    for( int j = 0; j < shunArrayList.size(); j++ )
                    {
                        int t[] = (int[]) shunArrayList.get(j);
                        for( int k = 0; k < 3; k++ )
                        {
                            two3ArrTempInt[j][k] = t[k];
                        }
                    }
                    dataArrayList.add(two3ArrTempInt);
                    two3ArrTempInt = (int[][]) Array.newInstance(Integer.TYPE, new int[] {
                            keArrayList.size(), 4
                    });
                    for( int j = 0; j < keArrayList.size(); j++ )
                    {
                        int t[] = (int[]) keArrayList.get(j);
                        for( int k = 0; k < 3; k++ )
                        {
                            two3ArrTempInt[j][k] = t[k];
                        }
                    }
                    dataArrayList.add(two3ArrTempInt);
                }
                shunArrayList.clear();
                keArrayList.clear();
            }
            if( iLen == 4 )
            {
                // Each kong takes one row of four tiles; for example "3`3`3`3" becomes the single
                // row {3,3,3,3}.
                int iCount2 = iTempIntArray.length / iLen;
                int iArray2[][] = (int[][]) Array.newInstance(Integer.TYPE, new int[] {
                        iCount2, 4
                });
                int i = 0;
                do
                {
                    if( i >= iTempIntArray.length )
                    {
                        dataArrayList.add(iArray2);
                        break;
                    }
                    // i / iLen picks the row and i % iLen the column, so the sixth tile (i = 5)
                    // lands in row 1, column 1.
                    iArray2[i / iLen ][i % iLen ] = iTempIntArray[i];
                    i++;
                } while( true );
            }
        }
        return dataArrayList;
    }

    /**
     * Lists every pair that leaves its suit splittable into sets, as int[] {tile, tile, 0, 0} in
     * ascending rank. Only the suit chosen below is tested; the other suits are not checked here.
     * Returns null when a tile occurs more than four times. For example 一万一万二万二万三万三万四万四万 gives two
     * candidates: pair 一万 leaves 2-3-4 twice and pair 四万 leaves 1-2-3 twice.
     */
    private ArrayList chouJiang (String s)
    {
        ArrayList iArrayList = new ArrayList();
        String iStrArray[] = s.split("`");
        int iTempIntArray[] = new int[iStrArray.length];
        for( int i = 0; i < iStrArray.length; i++ )
        {
            iTempIntArray[i] = Integer.parseInt(iStrArray[i]);
        }
        Arrays.sort(iTempIntArray);
        int iTwo3DArr[][] = transformAllTile(iTempIntArray);
        if( iTwo3DArr == null )
        {
            return null;
        }
        // the suit whose count leaves remainder 2 holds the pair; the first suit if none does
        int jiangIndex = 0;
        for( int i = 0; i < 4; i++ )
        {
            if( iTwo3DArr[i][0] % 3 == 2 )
            {
                jiangIndex = i;
                break;
            }
        }
        // For each rank held at least twice, the pair is removed, the rest of the suit tested with
        // Analyze and the pair put back, so the count table is unchanged for the next rank.
        for( int j = 1; j < 10; j++ )
        {
            if( iTwo3DArr[jiangIndex][j] >= 2 )
            {
                iTwo3DArr[jiangIndex][j] -= 2;
                iTwo3DArr[jiangIndex][0] -= 2;
                boolean flag = Analyze(iTwo3DArr[jiangIndex], jiangIndex == 3);
                iTwo3DArr[jiangIndex][j] += 2;
                iTwo3DArr[jiangIndex][0] += 2;
                if( flag )
                {
                    int tempIntArray[] = new int[4];
                    // jiangIndex * 9 + j turns the suit row and rank back into a tile code; for
                    // example row 3, rank 5 gives 32 (红中).
                    tempIntArray[0] = tempIntArray[1] = jiangIndex * 9 + j;
                    iArrayList.add(tempIntArray);
                }
            }
        }
        return iArrayList;
    }

    /**
     * Peels sets off one suit's count row, lowest rank first, adding each to the lists as int[]
     * {t1, t2, t3, 0} with tile codes rebuilt as colorIndex * 9 + rank; formatForFanGongJi
     * disables sequences for the honour row. It consumes the row until the total reaches 0, or
     * returns earlier, leaving the counts in place, when neither a triplet nor a sequence fits. A
     * set with a single reading goes into both lists as the same array object; only a run of three
     * consecutive triplets can put different arrays into the two lists.
     */
    private void chouSHUNorKE (int aiAnalyticBlock[], boolean formatForFanGongJi, ArrayList iShunArrayList, ArrayList iKeArrayList, int colorIndex, int musTypeIndex)
    {
        int i = 0;
        int j = 0;
        do
        {
            if( aiAnalyticBlock[0] <= 0 )
            {
                return;
            }
            // Finds the lowest rank still held; a total above 0 guarantees that one exists.
            for( i = 1; i < 10 && aiAnalyticBlock[i] == 0; i++ )
            {
                ;
            }
            // A count of exactly three is read as a triplet; a count of one, two or four goes to
            // the sequence branch.
            if( aiAnalyticBlock[i] == 3 )
            {
                // i < 8 keeps i + 2 within ranks 1–9.
                if( i < 8 && !formatForFanGongJi && aiAnalyticBlock[i + 1] >= 3 && aiAnalyticBlock[i + 2] >= 3 )
                {
                    // three consecutive triplets can also be read as three identical sequences
                    int iArray2[] = {
                            j = colorIndex * 9 + i, j, j, 0
                    };
                    // The initializer assigns j and then repeats it, so the array holds one tile
                    // three times; for example rank 4 of 筒 gives {13, 13, 13, 0}.
                    iShunArrayList.add(iArray2);
                    iArray2 = new int[] {
                            j = colorIndex * 9 + (i + 1), j, j, 0
                    };
                    iShunArrayList.add(iArray2);
                    iArray2 = new int[] {
                            j = colorIndex * 9 + (i + 2), j, j, 0
                    };
                    iShunArrayList.add(iArray2);
                    // Pung melds (musTypeIndex 0) keep the triplet reading. Chow melds (1) end
                    // with the three sequences in the shun list, and that list is what the caller
                    // reads first.
                    if( musTypeIndex == 0 )
                    {
                        iKeArrayList.add(iArray2);
                    }
                    else
                    {
                        // These are the three identical sequences i, i+1, i+2 that the same nine
                        // tiles also form; each is a separate array object.
                        iArray2 = new int[] {
                                colorIndex * 9 + i, colorIndex * 9 + (i + 1), colorIndex * 9 + (i + 2), 0
                        };
                        iKeArrayList.add(iArray2);
                        iArray2 = new int[] {
                                colorIndex * 9 + i, colorIndex * 9 + (i + 1), colorIndex * 9 + (i + 2), 0
                        };
                        iKeArrayList.add(iArray2);
                        iArray2 = new int[] {
                                colorIndex * 9 + i, colorIndex * 9 + (i + 1), colorIndex * 9 + (i + 2), 0
                        };
                        iKeArrayList.add(iArray2);
                        // For a chow meld the three triplets just placed in the shun list are
                        // swapped for these sequences, so both lists hold the same arrays and
                        // analyzeTiles sees a single reading.
                        if( musTypeIndex == 1 )
                        {
                            iShunArrayList.subList(iShunArrayList.size() - 3, iShunArrayList.size()).clear();
                            iShunArrayList.addAll(iKeArrayList.subList(iKeArrayList.size() - 3, iKeArrayList.size()));
                        }
                    }
                    // Removes all nine tiles; i ends on i + 2, the third rank of the run.
                    aiAnalyticBlock[i]-=3;
                    aiAnalyticBlock[i + 1]-=3;
                    i += 2;
                    aiAnalyticBlock[i]-=3;
                    aiAnalyticBlock[0]-=9;
                }
                else
                {
                    // A single triplet: the same array goes into both lists.
                    int iArray2[] = {
                            j = colorIndex * 9 + i, j, j, 0
                    };
                    iShunArrayList.add(iArray2);
                    iKeArrayList.add(iArray2);
                    aiAnalyticBlock[i]-=3;
                    aiAnalyticBlock[0]-=3;
                }
            }
            else
            if( i < 8 && !formatForFanGongJi && aiAnalyticBlock[i + 1] > 0 && aiAnalyticBlock[i + 2] > 0 )
            {
                // Takes one tile of each of three consecutive ranks; a rank holding four, as in
                // counts 4, 1, 1 at ranks 2–4, loses one here and leaves a triplet for the next
                // pass.
                aiAnalyticBlock[i]--;
                aiAnalyticBlock[i + 1]--;
                aiAnalyticBlock[i + 2]--;
                aiAnalyticBlock[0]-=3;
                // Each j = assignment just computes the next tile code inside the initializer,
                // giving ranks i, i+1 and i+2 of this suit.
                int iArray2[] = new int[] {
                        j = colorIndex * 9 + i, j = colorIndex * 9 + i + 1, j = colorIndex * 9 + i + 2, 0
                };
                iShunArrayList.add(iArray2);
                iKeArrayList.add(iArray2);
            }
            else
            {
                // Neither a triplet nor a sequence fits the lowest rank, so the remaining counts
                // are left as they are.
                return;
            }
        } while( true );
    }
    
    /**
     * Removes the chosen pair from the hand tiles, splits the rest with analyzeTiles and appends
     * one model per reading to allTilesModelArrayList, writing the sets as concealed rows after
     * the pair and any meld rows already in daoPaiArray. daoPaiArray itself receives reading 0 and
     * is stored as a model, so a caller must not reuse it for another pair.
     */
    private void danJiangDuoModel(String tiles, int[][] daoPaiArray, String jiangString)
    {
        // replaceFirst drops the first occurrence of the pair text and the doubled separator it
        // leaves behind is collapsed; for example "1`2`3`5`5`7`8`9" with pair "5`5" becomes
        // "1`2`3`7`8`9", and the checks below strip a separator left at either end.
        tiles = tiles.replaceFirst(jiangString, "").replace("``", "`");
        if( tiles.startsWith("`")  )
        {
            tiles = tiles.substring(1);
        }
        if( tiles.endsWith("`") )
        {
            tiles = tiles.substring(0, tiles.length() - 1);
        }
        // mark -1 treats these as hand tiles rather than a meld, so a run of three triplets yields
        // both readings.
        ArrayList iArrayList = analyzeTiles(tiles, 3, -1);
        int[][] theDaoPaiArray2;
        if( iArrayList != null && iArrayList.size() > 0 )
        {
            // With two readings a copy of daoPaiArray takes reading 1 before reading 0 is written
            // below; copied afterwards, it would already contain reading 0's sets.
            if( iArrayList.size() == 2 )
            {
                theDaoPaiArray2 = (int[][])iArrayList.get(1);
                if( theDaoPaiArray2 != null )
                {
                    int theDaoPaiArray[][] = (int[][]) Array.newInstance(Integer.TYPE, new int[] {5, 5});
                    for( int i = 0; i < 5; i++ )
                    {
                        for( int j = 0; j < 5; j++ )
                        {
                            theDaoPaiArray[i][j] = daoPaiArray[i][j];
                        }
                    }
                    // Written as concealed sets (isAn true), since these tiles come from the hand
                    // string.
                    addData(theDaoPaiArray, theDaoPaiArray2, 3, true);
                    allTilesModelArrayList.add(theDaoPaiArray);
                }
            }
            // Reading 0 goes into the caller's own array; when analyzeTiles returned null or an
            // empty list, no model is added for this pair.
            theDaoPaiArray2 = (int[][])iArrayList.get(0);
            if( theDaoPaiArray2 != null )
            {
                addData(daoPaiArray, theDaoPaiArray2, 3, true);
                iArrayList.clear();
                allTilesModelArrayList.add(daoPaiArray);
            }
        }
    }
    /**
     * Adds the fans a seven-pairs hand can carry besides 七对 (60) or 连七对 (74). The checkers called
     * here read only the count table and the sorted tile list, so null arguments are passed. With
     * lian7Dui, 连七对 is listed instead of 七对 and 清一色 (52) is left out; notCalc2DArray is not
     * applied on this path.
     */
    private void got7DuiElseFan(ArrayList aFanBaseDataArrayList, boolean lian7Dui){
        if( lian7Dui)
        {
            aFanBaseDataArrayList.add(new int[] {
                74, 1,
            });
        }
        if( isZiYiSe(null,null) > 0 )
        {
            aFanBaseDataArrayList.add(new int[] {
                67, 1,
            });
        }
        if( isHunYaoJiu(null,null) > 0 )
        {
            aFanBaseDataArrayList.add(new int[] {
                62, 1,
            });
        }
        if( !lian7Dui )
        {
            aFanBaseDataArrayList.add(new int[] {
                60, 1,
            });
        }
        if( isQuanDa(null,null) > 0 )
        {
            aFanBaseDataArrayList.add(new int[] {
                57, 1,
            });
        }
        if( isQuanZhong(null,null) > 0 )
        {
            aFanBaseDataArrayList.add(new int[] {
                56, 1,
            });
        }
        if( isQuanXiao(null,null) > 0 )
        {
            aFanBaseDataArrayList.add(new int[] {
                55, 1,
            });
        }
        if( isQingYiSe(null,null) > 0 && !lian7Dui)
        {
            aFanBaseDataArrayList.add(new int[] {
                52, 1,
            });
        }
        if( isDaYuWu(null,null) > 0 )
        {
            aFanBaseDataArrayList.add(new int[] {
                43, 1,
            });
        }
        if( isXiaoYuWu(null,null) > 0 )
        {
            aFanBaseDataArrayList.add(new int[] {
                42, 1,
            });
        }
        if( isTuiBuDao(null,null) > 0 )
        {
            aFanBaseDataArrayList.add(new int[] {
                39, 1,
            });
        }
        if( isHunYiSe(null,null) > 0 )
        {
            aFanBaseDataArrayList.add(new int[] {
                31, 1,
            });
        }
    }
    
    /**
     * Adds 妙手回春 (34) or 海底捞月 (35), 胡绝张 (21) and 自摸 (1) from the parsed flags.
     */
    private void gotLastNeverZiMo(ArrayList aFanBaseDataArrayList) {
        if( isLastTile )
        {
            // The last tile counts as 妙手回春 (34) when self-drawn and as 海底捞月 (35) when won on a
            // discard, never both.
            aFanBaseDataArrayList.add(new int[] { isZiMo ? 34 : 35, 1 });
        }
        if( isNeverTile )
        {
            aFanBaseDataArrayList.add(new int[] { 21, 1 });
        }
        if( isZiMo )
        {
            aFanBaseDataArrayList.add(new int[] { 1, 1 });

        }
    }
    
    /**
     * Calls the public method named methodName with parameter types p1 and c2 on fan and unboxes
     * its Integer result. getMethod finds only public methods, so each checker has to be public
     * and take exactly (int[], int[][]); a failed lookup or a throwing checker surfaces as one of
     * the declared exceptions.
     */
    public int invokeMethod(Class c, Fan fan, String methodName, Class p1, int[] p11, Class c2, int[][] p2) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (Integer) c.getMethod(methodName, p1, c2).invoke(fan, p11, p2);
    }

    /**
     * Multiplier 1 when at least one concealed kong was parsed, whatever the model.
     */
    public int isAnGang(int[] ai, int[][] ad)
    {
        if( iAnGangGeShu > 0 )
        {
            return 1;
        } else return 0;
    }

    /**
     * Returns 1 for an edge wait: the win tile is a three closing a concealed 1-2-3, or a seven
     * opening a concealed 7-8-9, and no concealed sequence could have taken it from the other side
     * (3-4-5 or 5-6-7). ai[0] receives the edge sequence's row and is reset to 0 when the other
     * reading exists. For example win tile 12 (三筒) with a concealed row {10,11,12} and no
     * concealed {12,13,14} gives 1.
     */
    public int isBianZhang(int[] ai, int[][] ad)
    {
        int markTime = 0;
        // winTile % 9 == 3 picks the threes 3, 12 and 21; the honour 30 also passes, but concealed
        // sequences never hold honours.
        if( winTile % 9 == 3 )
            for( int i = 1; i < ad.length; i++ )
            {
                if( ad[i][0] != DAOPAI_TYPE_ANSHUN ||
                        winTile != ad[i][3] )
                {
                    continue;
                }
                ai[0] = i;
                int j = i + 1;
                do
                {
                    if( j >= ad.length )
                    {
                        markTime = 1;
                        break;
                    }
                    if( ad[j][0] == DAOPAI_TYPE_ANSHUN &&
                            winTile == ad[j][1] )
                    {
                        ai[0] = 0;
                        markTime = 0;
                        break;
                    }
                    j++;
                } while( true );
                continue;
            }
        // Mirror case for the sevens 7, 16 and 25: a concealed sequence must start at the win tile
        // and none may end at it.
        if( winTile % 9 == 7 )
            for( int i = 1; i < ad.length; i++ )
            {
                if( ad[i][0] != DAOPAI_TYPE_ANSHUN ||
                        winTile != ad[i][1] )
                {
                    continue;
                }
                ai[0] = i;
                int j = 0;
                do
                {
                    if( j >= ad.length )
                    {
                        markTime = 1;
                        break;
                    }
                    if( ad[j][0] == DAOPAI_TYPE_ANSHUN &&
                            winTile == ad[j][3] )
                    {
                        ai[0] = 0;
                        markTime = 0;
                        break;
                    }
                    j++;
                } while( true );
                continue;
            }
        return markTime;
    }

    /**
     * Concealed hand won by self-draw.
     */
    public int isBuQiuRen(int[] ai, int[][] ad) {
        if( isMenQing && isZiMo )
        {
            return 1;
        } else return 0;
    }

    /**
     * The pair tile equals the win tile, so the hand was completed on the pair.
     */
    public int isDanDiao(int[] ai, int[][] ad)
    {
        if( winTile != ad[0][1] )
        {
            return 0;
        } else return 1;
    }

    /**
     * Row 3 columns 5–7 are tiles 32–34, so each of the three dragons must be held at least three
     * times.
     */
    public int isDaSanYuan(int[] ai, int[][] ad) {
        if( allTiles2DArray[3][5] >= 3 &&
                allTiles2DArray[3][6] >= 3 &&
                allTiles2DArray[3][7] >= 3 )
        {
            return 1;
        } else return 0;
    }

    /**
     * Row 3 columns 1–4 are the four winds (28–31); each needs three or more.
     */
    public int isDaSiXi(int[] ai, int[][] ad) {
        if( allTiles2DArray[3][1] < 3 ||
                allTiles2DArray[3][2] < 3 ||
                allTiles2DArray[3][3] < 3 ||
                allTiles2DArray[3][4] < 3 )
        {
            return 0;
        } else return 1;
    }

    /**
     * No honours and no suited tile of rank 1–5, so every tile is 6–9.
     */
    public int isDaYuWu(int[] ai, int[][] ad)
    {
        if( allTiles2DArray[3][0] > 0 )
        {
            return 0;
        }
        boolean flag = true;
        int i = 0;
        do
        {
            if( i >= 3 )
            {
                break;
            }
            for( int j = 1; j < 6; j++ )
            {
                if( allTiles2DArray[i][j] <= 0 )
                {
                    continue;
                }
                flag = false;
                break;
            }
            if( !flag )
            {
                break;
            }
            i++;
        } while( true );
        return flag ? 1 : 0;
    }

    /**
     * Rejects any tile whose code % 9 is 1 or 0 (the ones and nines of each suit) and any honour
     * (28 and up).
     */
    public int isDuanYaoJiu(int[] ai, int[][] ad)
    {
        for( int j = 0; j < allTilesArray.length; j++ )
        {
            int i = allTilesArray[j];
            if( i % 9 == 1 || i % 9 == 0 || i >= 28 )
            {
                return 0;
            }
        }
        return 1;
    }

    /**
     * Returns 0, so this fan never scores through the checker loop.
     */
    public int isGangShangKaiHua(int[] ai, int[][] ad)
    {
        return 0;
    }

    /**
     * Won on the last tile from a discard.
     */
    public int isHaiDiLaoYue(int[] ai, int[][] ad) {
        if( isLastTile && !isZiMo )
        {
            return 1;
        } else return 0;
    }

    /**
     * Three sequences in three different suits whose ranks step by 3, for example 一二三万, 四五六条 and
     * 七八九筒; ai receives their three rows.
     */
    public int isHuaLong(int[] ai, int[][] ad) {
        if( judgeThreeColorTileArray(ai, ad, true, false, 3) )
        {
            return 1;
        } else return 0;
    }

    /**
     * Returns 0, so 胡绝张 never scores in the checker loop; index 21 is added only by
     * gotLastNeverZiMo on the special-hand paths.
     */
    public int isHuJueZhang(int[] ai, int[][] ad)
    {
        boolean flag = isNeverTile;
        return 0;
    }

    /**
     * Every tile is a one, a nine or an honour; the i <= 27 test lets all honours pass.
     */
    public int isHunYaoJiu(int[] ai, int[][] ad)
    {
        for( int j = 0; j < allTilesArray.length; j++ )
        {
            int i = allTilesArray[j];
            if( i % 9 != 1 && i % 9 != 0 && i <= 27 )
            {
                return 0;
            }
        }
        return 1;
    }

    /**
     * Honours are present and exactly one of the three suits is used.
     */
    public int isHunYiSe(int[] ai, int[][] ad)
    {
        if( allTiles2DArray[3][0] > 0 )
        {
            int count = 0;
            for( int i = 0; i < 3; i++ )
            {
                if( allTiles2DArray[i][0] > 0 )
                {
                    count++;
                }
            }
            if( count == 1 )
            {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Counts triplets and kongs of dragons (tile 32 and above) and stores their rows in ai; the
     * count is the multiplier, at most four since a model has four set rows.
     */
    public int isJianKe(int[] ai, int[][] ad)
    {
        int numAndIndex = 0;
        for( int i = 1; i < ad.length; i++ )
        {
            if( Arrays.binarySearch(keDaoPaiTypeArray, ad[i][0]) >= 0 &&
                    ad[i][1] >= 32 )
            {
                ai[numAndIndex] = i;
                numAndIndex++;
            }
        }
        return numAndIndex;
    }

    /**
     * Tests the 1-1-1-2-3-4-5-6-7-8-9-9-9 shape in one suit once the win tile is taken out. The
     * suit comes from the smallest tile, which works because allTilesArray is sorted, and that
     * suit must hold every tile. The shared count table is decremented for the win tile and
     * restored right after, so later checkers see it unchanged.
     */
    public int isJiuLianBaoDeng(int[] ai, int[][] ad) {
        boolean flag = false;
        if( isMenQing )
        {
            int suitIndex;
            if( allTilesArray[0] <= 9 )
            {
                suitIndex = 0;
            }
            else if( allTilesArray[0] <= 18 )
            {
                suitIndex = 1;
            }
            else if( allTilesArray[0] <= 27 )
            {
                suitIndex = 2;
            }
            else
            {
                suitIndex = -1;
            }
            if( suitIndex >= 0 && allTiles2DArray[suitIndex][0] == allTilesArray.length )
            {
                // Converts the win tile to its rank within the suit; for example 14 (五筒) becomes
                // 5, while tiles 1–9 already are ranks.
                int tile = winTile;
                if( winTile > 9 && winTile <= 18 )
                {
                    tile = winTile - 9;
                }
                else if( winTile > 18 && winTile <= 27 )
                {
                    tile = winTile - 18;
                }
                allTiles2DArray[suitIndex][tile]--;
                if( allTiles2DArray[suitIndex][1] == 3 &&
                        allTiles2DArray[suitIndex][2] == 1 &&
                        allTiles2DArray[suitIndex][3] == 1 &&
                        allTiles2DArray[suitIndex][4] == 1 &&
                        allTiles2DArray[suitIndex][5] == 1 &&
                        allTiles2DArray[suitIndex][6] == 1 &&
                        allTiles2DArray[suitIndex][7] == 1 &&
                        allTiles2DArray[suitIndex][8] == 1 &&
                        allTiles2DArray[suitIndex][9] == 3 )
                {
                    flag = true;
                }
                allTiles2DArray[suitIndex][tile]++;
            }
        }
        if( flag )
        {
            return 1;
        } else return 0;
    }

    /**
     * The win tile is the middle tile of a concealed sequence; the first such row goes to ai[0].
     * For example win tile 5 with row {4,5,6} gives 1.
     */
    public int isKanZhang(int[] ai, int[][] ad)
    {
        boolean bKanZhang = false;
        int i = 1;
        do
        {
            if( i >= ad.length )
            {
                break;
            }
            if( ad[i][0] == DAOPAI_TYPE_ANSHUN &&
                    winTile == ad[i][2] )
            {
                ai[0] = i;
                bKanZhang = true;
                break;
            }
            i++;
        } while( true );
        if( bKanZhang )
        {
            return 1;
        } else return 0;
    }

    /**
     * Pairs a 1-2-3 sequence with a later 7-8-9 in the same suit (first tiles 6 apart, e.g. 10 and
     * 16) and returns the number of pairs, rows stored in ai[2k] and ai[2k+1]. The % 9 pattern
     * matches only sequences, since a triplet's three equal tiles never give remainders 1, 2 and
     * 3. prev skips the row most recently paired, so that 7-8-9 is not taken again.
     */
    public int isLaoShaoFu(int[] ai, int[][] ad) {
        int numAndIndex = 0;
        int prev = 0;
        for( int i = 1; i < ad.length; i++ )
        {
            if( i == prev )
            {
                continue;
            }
            if( ad[i][1] > 27 )
            {
                continue;
            }
            if( ad[i][1] % 9 == 1 &&
                    ad[i][2] % 9 == 2 &&
                    ad[i][3] % 9 == 3 )
            {
                for( int j = i + 1; j < ad.length; j++ )
                {
                    if( j == prev )
                    {
                        continue;
                    }
                    if( ad[j][1] > 27 )
                    {
                        continue;
                    }
                    if( ad[j][1] % 9 == 7 &&
                            ad[j][2] % 9 == 8 &&
                            ad[j][3] % 9 == 0 )
                    {
                        if( ad[j][1] - ad[i][1] != 6 )
                        {
                            continue;
                        }
                        ai[numAndIndex * 2 + 0] = i;
                        ai[numAndIndex * 2 + 1] = j;
                        numAndIndex++;
                        prev = j;
                        break;
                    }
                }

            }
        }
        return numAndIndex;
    }

    /**
     * Pairs a sequence starting at rank 1–4 with a later sequence starting exactly 3 higher, e.g.
     * 2-3-4 and 5-6-7; as the first starts at rank 4 at most, the second stays in the same suit.
     * Returns the number of pairs, rows stored in ai two at a time, with prev keeping the last
     * matched row from being used again.
     */
    public int isLianLiu(int[] ai, int[][] ad)
    {
        int numAndIndex = 0;
        int prev = 0;
        for( int i1 = 1; i1 < ad.length; i1++ )
        {
            if( i1 == prev )
            {
                continue;
            }
            if( ad[i1][1] > 27 ||
                    ad[i1][1] % 9 > 4 ||
                    ad[i1][1] % 9 <= 0 )
            {
                continue;
            }
            if( Arrays.binarySearch(shunDaoPaiTypeArray, ad[i1][0]) < 0 )
            {
                continue;
            }
            for( int j1 = i1 + 1; j1 < ad.length; j1++ )
            {
                if( j1 == prev )
                {
                    continue;
                }
                if( ad[j1][1] > 27 ||
                        Arrays.binarySearch(shunDaoPaiTypeArray, ad[j1][0]) < 0 )
                {
                    continue;
                }
                if( ad[j1][1] - ad[i1][1] == 3 )
                {
                    ai[numAndIndex * 2 + 0] = i1;
                    ai[numAndIndex * 2 + 1] = j1;
                    numAndIndex++;
                    prev = j1;
                    break;
                }
            }

        }
        return numAndIndex;
    }

    public int isLianQiDui(int[] ai, int[][] ad) {
        if( isLian7Dui )
        {
            return 1;
        } else return 0;
    }

    public int isLvYiSe(int[] ai, int[][] ad) {
        // Per tileNameArray these codes are 二三四六八条 and 发财; the array is sorted for binarySearch.
        int greenTilesIndex[] = {
                20, 21, 22, 24, 26, 33
        };
        for( int j = 0; j < allTilesArray.length; j++ )
        {
            int i = allTilesArray[j];
            if( Arrays.binarySearch(greenTilesIndex, i) < 0 )
            {
                return 0;
            }
        }
        return 1;
    }

    public int isMenQing(int[] ai, int[][] ad) {
        if( isMenQing )
        {
            return 1;
        } else return 0;
    }
    
    public int isMiaoShouHuiChun(int[] ai, int[][] ad) {
        if( isZiMo && isLastTile )
        {
            return 1;
        } else return 0;
    }

    public int isMingGang(int[] ai, int[][] ad) {
        if( iMingGangGeShu > 0 )
        {
            return 1;
        } else return 0;
    }

    /**
     * No sequence row in the model, so all four sets are triplets or kongs.
     */
    public int isPengPengHu(int[] ai, int[][] ad) {
        boolean bPengPengHu = true;
        int i = 1;
        do
        {
            if( i >= ad.length )
            {
                break;
            }
            if(ad[i][0] == DAOPAI_TYPE_MINGSHUN || ad[i][0] == DAOPAI_TYPE_ANSHUN)
            {
                bPengPengHu = false;
                break;
            }
            i++;
        } while( true );
        if( bPengPengHu )
        {
            return 1;
        } else return 0;
    }

    /**
     * No triplet or kong at all: the kong counts are the parsed ones and the triplet counts belong
     * to this model.
     */
    public int isPingHu(int[] ai, int[][] ad)
    {
        if( iAnGangGeShu == 0 &&
                iMingGangGeShu == 0 &&
                iAnKeGeShu == 0 &&
                iMingKeGeShu == 0 )
        {
            return 1;
        } else return 0;
    }

    public int isQiangGangHu(int[] ai, int[][] ad)
    {
        return 0;
    }

    public int isQiDui(int[] ai, int[][] ad) {
        if( is7Dui )
        {
            return 1;
        } else return 0;
    }

    /**
     * One suit with ranks stepping by 3: 1-2-3, 4-5-6 and 7-8-9.
     */
    public int isQingLong(int[] ai, int[][] ad) {
        if( judgeThreeColorTileArray(ai, ad, true, true, 3) )
        {
            return 1;
        } else return 0;
    }

    /**
     * No honours, the pair is a one or a nine, and every set is a triplet or kong of ones or
     * nines; for example a pair of 九条 (27) passes because 27 % 9 is 0.
     */
    public int isQingYaoJiu(int[] ai, int[][] ad) {
        boolean flag = true;
        if( allTiles2DArray[3][0] > 0 )
        {
            return 0;
        }
        int tempIndex = ad[0][1];
        if( tempIndex % 9 != 1 && tempIndex % 9 != 0 && tempIndex <= 27 )
        {
            flag = false;
        }
        if( flag )
        {
            for( int i = 1; i < ad.length; i++ )
            {
                if( Arrays.binarySearch(keDaoPaiTypeArray, ad[i][0]) < 0 )
                {
                    return 0;
                }
                tempIndex = ad[i][1];
                if( tempIndex % 9 != 1 && tempIndex % 9 != 0 && tempIndex <= 27 )
                {
                    return 0;
                }
            }
        }
        return flag ? 1 : 0;
    }

    /**
     * No honours and one suit row's total equals the whole tile count.
     */
    public int isQingYiSe(int[] ai, int[][] ad) {
        if( allTiles2DArray[3][0] <= 0 &&
                (allTiles2DArray[0][0] == allTilesArray.length ||
                        allTiles2DArray[1][0] == allTilesArray.length ||
                        allTiles2DArray[2][0] == allTilesArray.length) )
        {
            return 1;
        } else return 0;
    }

    public int isQiXingBuKao(int[] ai, int[][] ad) {
        if( isQiXingBuKao )
        {
            return 1;
        } else return 0;
    }

    public int isQuanBuKaoZuHeLong(int[] ai, int[][] ad) {
        if( isQuanBuKaoZuHeLong )
        {
            return 1;
        } else return 0;
    }
    
    /**
     * No honours and no rank 1–6, so every tile is 7–9.
     */
    public int isQuanDa(int[] ai, int[][] ad)
    {
        if( allTiles2DArray[3][0] > 0 )
        {
            return 0;
        }
        boolean flag = true;
        int i = 0;
        do
        {
            if( i >= 3 )
            {
                break;
            }
            for( int j = 1; j < 7; j++ )
            {
                if( allTiles2DArray[i][j] <= 0 )
                {
                    continue;
                }
                flag = false;
                break;
            }
            if( !flag )
            {
                break;
            }
            i++;
        } while( true );
        return flag ? 1 : 0;
    }

    /**
     * Every row, the pair included, must hold a five (5, 14 or 23) in columns 1–4; the loop stops
     * at the first row without one, leaving hasFive false.
     */
    public int isQuanDaiWu(int[] ai, int[][] ad) {
        boolean hasFive = false;
        for( int i = 0; i < ad.length; i++ )
        {
            hasFive = false;
            int asf[] = ad[i];
            for( int j = 1; j < asf.length; j++ )
            {
                if( asf[j] != 5 && asf[j] != 14 && asf[j] != 23 )
                {
                    continue;
                }
                hasFive = true;
                break;
            }
            if( hasFive )
            {
                continue;
            }
            hasFive = false;
            break;
        }

        if( hasFive )
        {
            return 1;
        } else return 0;
    }

    /**
     * Rows are checked from the pair row 0 and the loop stops with false at the first row that
     * fails; 1 comes back only when every row passes. The pair row has no third tile, so it passes
     * only through its first tile.
     */
    public int isQuanDaiYao(int[] ai, int[][] ad) {
        boolean flag = false;
        int i = 0;
        do
        {
            if( i >= ad.length )
            {
                break;
            }
            int asf[] = ad[i];
            // a set passes when its first tile is a one or an honour, or its third tile is a nine or an honour
            if( asf[1] % 9 != 1 && asf[1] < 28 &&
                    (asf[3] % 9 != 0 && asf[3] < 28 || asf[3] <= 0) )
            {
                flag = false;
                break;
            }
            flag = true;
            i++;
        } while( true );
        if( flag )
        {
            return 1;
        } else return 0;
    }

    /**
     * Not self-drawn, won on the pair, and no concealed set of any kind in the model; for example
     * four exposed melds with the win tile matching the last hand tile.
     */
    public int isQuanQiuRen(int[] ai, int[][] ad)
    {
        boolean flag = true;
        if( isZiMo )
        {
            return 0;
        }
        boolean winOnJiang = winTile == ad[0][1];
        if( winOnJiang )
        {
            for( int i = 1; i < ad.length; i++ )
            {
                int asf[] = ad[i];
                if( asf[0] != DAOPAI_TYPE_ANKE &&
                        asf[0] != DAOPAI_TYPE_ANGANG &&
                        asf[0] != DAOPAI_TYPE_ANSHUN )
                {
                    continue;
                }
                flag = false;
                break;
            }

        } else
        {
            flag = false;
        }

        if( flag )
        {
            return 1;
        } else return 0;
    }

    public int isQuanShuangKe(int[] ai, int[][] ad)
    {
        boolean flag = true;
        // The pair and every set, which must all be triplets or kongs, need a suited even rank. %
        // 9 % 2 tests the rank's parity, and the % 9 != 0 test rejects nines, whose remainder 0
        // would pass as even; for example 13 (四筒) gives rank 4.
        if( ad[0][1] % 9 % 2 != 0 || ad[0][1] % 9 == 0 || ad[0][1] > 27 )
        {
            flag = false;
        } else
        {
            for( int i = 1; i < ad.length; i++ )
            {
                int asf[] = ad[i];
                if( Arrays.binarySearch(keDaoPaiTypeArray, asf[0]) >= 0 )
                {
                    if( (asf[1] % 9 % 2 == 0) && asf[1] % 9 != 0 && asf[1] <= 27 )
                    {
                        flag = true;
                    } else
                    {
                        flag = false;
                        break;
                    }
                } else
                {
                    flag = false;
                    break;
                }
            }

        }
        if( flag )
        {
            return 1;
        } else return 0;
    }

    /**
     * No honours and no rank 4–9, so every tile is 1–3.
     */
    public int isQuanXiao(int[] ai, int[][] ad)
    {
        if( allTiles2DArray[3][0] > 0 )
        {
            return 0;
        }
        boolean flag = true;
        int i = 0;
        do
        {
            if( i >= 3 )
            {
                break;
            }
            for( int j = 4; j < 10; j++ )
            {
                if( allTiles2DArray[i][j] <= 0 )
                {
                    continue;
                }
                flag = false;
                break;
            }
            if( !flag )
            {
                break;
            }
            i++;
        } while( true );
        return flag ? 1 : 0;
    }

    /**
     * No honours and only ranks 4–6. k = i * 9 + j reduced by 9 equals the rank j, except rank 9,
     * which becomes 0 and is rejected by k <= 3.
     */
    public int isQuanZhong(int[] ai, int[][] ad)
    {
        if( allTiles2DArray[3][0] > 0 )
        {
            return 0;
        }
        boolean flag = true;
        int i = 0;
        do
        {
            if( i >= 3 )
            {
                break;
            }
            int j = 1;
            do
            {
                if( j >= 10 )
                {
                    break;
                }
                if( allTiles2DArray[i][j] > 0 )
                {
                    int k = i * 9 + j;
                    k %= 9;
                    if( k <= 3 || k >= 7 )
                    {
                        flag = false;
                        break;
                    }
                }
                j++;
            } while( flag );
            if( !flag )
            {
                break;
            }
            i++;
        } while( true );
        return flag ? 1 : 0;
    }

    /**
     * At least one of the three suits is absent; a hand lacking two suits also returns 1.
     */
    public int isQueYiMen(int[] ai, int[][] ad)
    {
        boolean result = false;
        for( int i = 0; i < 3; i++ )
        {
            if( allTiles2DArray[i][0] == 0 )
            {
                result = true;
                break;
            }
        }

        if( result )
        {
            return 1;
        } else return 0;
    }

    /**
     * Three or more concealed triplets or kongs. With exactly three, a set on the win tile taken
     * from a discard was completed by that discard, so the hand returns 0; with four or more, such
     * a set does not matter.
     */
    public int isSanAnKe(int[] ai, int[][] ad)
    {
        boolean result = true;
        if( iAnKeGeShu + iAnGangGeShu < 3 )
        {
            result = false;
        } else
        {
            if( iAnGangGeShu + iAnKeGeShu == 3 )
            {
                int i = 1;
                do
                {
                    if( i >= ad.length )
                    {
                        break;
                    }
                    int asf[] = ad[i];
                    if( (asf[0] == DAOPAI_TYPE_ANGANG ||
                            asf[0] == DAOPAI_TYPE_ANKE) &&
                            asf[1] == winTile && !isZiMo )
                    {
                        result = false;
                        break;
                    }
                    i++;
                } while( true );
            }
        }
        if( result )
        {
            return 1;
        } else return 0;
    }

    /**
     * Three or more triplets or kongs of winds (28–31).
     */
    public int isSanFengKe(int[] ai, int[][] ad)
    {
        boolean result = true;
        int keGeShu = 0;
        for( int i = 1; i < ad.length; i++ )
        {
            int asf[] = ad[i];
            if( Arrays.binarySearch(keDaoPaiTypeArray, asf[0]) >= 0 &&
                    asf[1] >= 28 && asf[1] <= 31 )
            {
                keGeShu++;
            }
        }
        if( keGeShu < 3 )
        {
            result = false;
        }
        if( result )
        {
            return 1;
        } else return 0;
    }

    /**
     * Three or more kongs of either kind, so a four-kong hand also passes here; 四杠 (72), checked
     * earlier, lists 61 in its exclusions.
     */
    public int isSanGang(int[] ai, int[][] ad) {
        if( iMingGangGeShu + iAnGangGeShu >= 3 )
        {
            return 1;
        } else return 0;
    }

    /**
     * Three suits, sequences whose ranks step by 1, e.g. 一二三万, 二三四筒, 三四五条.
     */
    public int isSanSeSanBuGao(int[] ai, int[][] ad) {
        if( judgeThreeColorTileArray(ai, ad, true, false, 1) )
        {
            return 1;
        } else return 0;
    }

    /**
     * Three suits, triplets whose ranks step by 1.
     */
    public int isSanSeSanJieGao(int[] ai, int[][] ad) {
        if( judgeThreeColorTileArray(ai, ad, false, false, 1) )
        {
            return 1;
        } else return 0;
    }

    /**
     * Three suits, sequences of the same rank (step 0).
     */
    public int isSanSeSanTongShun(int[] ai, int[][] ad) {
        if( judgeThreeColorTileArray(ai, ad, true, false, 0) )
        {
            return 1;
        } else return 0;
    }

    /**
     * No honours; one suit is exactly a pair of fives (total 2, rank 5 twice), and each other suit
     * is exactly 1-2-3 plus 7-8-9 (total 6, each of those ranks once). A suit with any other total
     * fails.
     */
    public int isSanSeShuangLongHui(int[] ai, int[][] ad) {
        boolean flag = true;
        if( allTiles2DArray[3][0] > 0 )
        {
            return 0;
        }
        int i = 0;
        do
        {
            if( i >= 3 )
            {
                break;
            }
            if( allTiles2DArray[i][0] == 2 )
            {
                if( allTiles2DArray[i][5] != 2 )
                {
                    flag = false;
                }
            } else
            if( allTiles2DArray[i][0] != 6 ||
                    allTiles2DArray[i][1] != 1 ||
                    allTiles2DArray[i][2] != 1 ||
                    allTiles2DArray[i][3] != 1 ||
                    allTiles2DArray[i][7] != 1 ||
                    allTiles2DArray[i][8] != 1 ||
                    allTiles2DArray[i][9] != 1 )
            {
                flag = false;
            }
            if( !flag )
            {
                break;
            }
            i++;
        } while( true );
        if( flag )
        {
            return 1;
        } else return 0;
    }

    /**
     * Triplets of the same rank in three suits.
     */
    public int isSanTongKe(int[] ai, int[][] ad)
    {
        if( judgeThreeColorTileArray(ai, ad, false, false, 0) )
        {
            return 1;
        } else return 0;
    }

    public int isShiSanBuKao(int[] ai, int[][] ad) {
        if( isShiSanBuKao )
        {
            return 1;
        } else return 0;
    }

    public int isShiSanYao(int[] ai, int[][] ad) {
        if( isShiSanYao )
        {
            return 1;
        } else return 0;
    }

    public int isShuangAnGang(int[] ai, int[][] ad) {
        if( iAnGangGeShu >= 2 )
        {
            return 1;
        } else return 0;
    }

    /**
     * Like isSanAnKe for two: two or more concealed triplets or kongs, failing when there are
     * exactly two and one was completed by a discarded win tile.
     */
    public int isShuangAnKe(int[] ai, int[][] ad) {
        boolean flag = true;
        if( iAnKeGeShu + iAnGangGeShu < 2 )
        {
            flag = false;
        } else
        {
            if( iAnGangGeShu + iAnKeGeShu == 2 )
            {
                int i = 1;
                do
                {
                    if( i >= ad.length )
                    {
                        break;
                    }
                    int asf[] = ad[i];
                    if( (asf[0] == DAOPAI_TYPE_ANGANG ||
                            asf[0] == DAOPAI_TYPE_ANKE) &&
                            asf[1] == winTile && !isZiMo )
                    {
                        flag = false;
                        break;
                    }
                    i++;
                } while( true );
            }
        }
        if( flag )
        {
            return 1;
        } else return 0;
    }

    /**
     * The loop starts at row 0, but the pair's code 0 is not in keDaoPaiTypeArray, so only set
     * rows count; two or more dragon triplets or kongs give 1.
     */
    public int isShuangJianKe(int[] ai, int[][] ad) {
        boolean result = false;
        int numAndIndex = 0;
        for( int i = 0; i < ad.length; i++ )
        {
            int asf[] = ad[i];
            if( Arrays.binarySearch(keDaoPaiTypeArray, ad[i][0]) >= 0 &&
                    asf[1] >= 32 )
            {
                numAndIndex++;
            }
        }

        if( numAndIndex >= 2 )
        {
            result = true;
        }
        if( result )
        {
            return 1;
        } else return 0;
    }

    public int isShuangMingGang(int[] ai, int[][] ad)
    {
        if( iMingGangGeShu >= 2 )
        {
            return 1;
        } else return 0;
    }

    /**
     * Pairs triplets or kongs of the same rank in different suits (codes at least 9 apart with
     * equal % 9), e.g. 4 (四万) and 13 (四筒); returns the number of pairs, rows in ai two at a time.
     */
    public int isShuangTongKe(int[] ai, int[][] ad) {
        int numAndIndex = 0;
        int prev = 0;
        for( int i = 1; i < ad.length; i++ )
        {
            if( i == prev )
            {
                continue;
            }
            if( ad[i][1] > 27 )
            {
                continue;
            }
            if( Arrays.binarySearch(keDaoPaiTypeArray, ad[i][0]) < 0 )
            {
                continue;
            }
            for( int j = i + 1; j < ad.length; j++ )
            {
                if( j == prev )
                {
                    continue;
                }
                if( ad[j][1] > 27 ||
                        Arrays.binarySearch(keDaoPaiTypeArray, ad[j][0]) < 0 )
                {
                    continue;
                }
                if( Math.abs(ad[j][1] - ad[i][1]) >= 9 &&
                        ad[j][1] % 9 == ad[i][1] % 9 )
                {
                    ai[numAndIndex * 2 + 0] = i;
                    ai[numAndIndex * 2 + 1] = j;
                    numAndIndex++;
                    prev = j;
                    break;
                }
            }

        }
        return numAndIndex;
    }

    /**
     * Exactly four concealed triplets or kongs; on a discard win, a set row starting with the win
     * tile was completed by the discard and the hand returns 0.
     */
    public int isSiAnKe(int[] ai, int[][] ad) {
        boolean result = true;
        if( iAnGangGeShu + iAnKeGeShu != 4 )
        {
            return 0;
        }
        int i = 1;
        do
        {
            if( i >= ad.length )
            {
                break;
            }
            if( ad[i][1] == winTile && !isZiMo )
            {
                result = false;
                break;
            }
            i++;
        } while( true );
        if( result )
        {
            return 1;
        } else return 0;
    }

    public int isSiGang(int[] ai, int[][] ad)
    {
        if( iAnGangGeShu + iMingGangGeShu == 4 )
        {
            return 1;
        } else return 0;
    }

    /**
     * Counts suited ranks held four times that are not a kong, e.g. a triplet of 五万 plus a fourth
     * 五万 in a 三四五万 sequence; each such rank adds 1 to the multiplier. Honours are not examined.
     */
    public int isSiGuiYi(int[] ai, int[][] ad) {
        int numAndIndex = 0;
        for( int i = 0; i < 3; i++ )
        {
            for( int j = 1; j < 10; j++ )
            {
                if( allTiles2DArray[i][j] == 4 )
                {
                    numAndIndex++;
                    if( iAnGangGeShu + iMingGangGeShu > 0 )
                    {
                        int k = 1;
                        do
                        {
                            if( k >= ad.length )
                            {
                                break;
                            }
                            if( (ad[k][0] == DAOPAI_TYPE_ANGANG ||
                                    ad[k][0] == DAOPAI_TYPE_MINGGANG) &&
                                    ad[k][1] == i * 9 + j )
                            {
                                numAndIndex--;
                                break;
                            }
                            k++;
                        } while( true );
                    }
                }
            }

        }
        return numAndIndex;
    }
    
    public int isTuiBuDao(int[] ai, int[][] ad)
    {
        boolean result = true;
        for( int i = 0; i < allTilesArray.length; i++ )
        {
            if( Arrays.binarySearch(tuibudaoTilesArray, allTilesArray[i]) < 0 )
            {
                result = false;
                break;
            }
        }
        return result ? 1 : 0;
    }

    public int isWuFanHu(int[] ai, int[][] ad) {
        return 0;
    }

    /**
     * Needs at least one wind, at least one dragon and tiles in all three suits; the
     * do-while(false) runs once, so each break jumps straight to the result.
     */
    public int isWuMenQi(int[] ai, int[][] ad)
    {
        boolean result = false;
        do
        {
            if( allTiles2DArray[3][1] <= 0 && allTiles2DArray[3][2] <= 0 && allTiles2DArray[3][3] <= 0 &&
                    allTiles2DArray[3][4] <= 0 )
            {
                break;
            }
            if( allTiles2DArray[3][5] <= 0 && allTiles2DArray[3][6] <= 0 && allTiles2DArray[3][7] <= 0 )
            {
                break;
            }
            result = true;
            // The loop runs over all four rows, so the honour row is checked again along with the
            // three suits.
            for( int i = 0; i < allTiles2DArray.length; i++ )
            {
                if( allTiles2DArray[i][0] != 0 )
                {
                    continue;
                }
                result = false;
                break;
            }

            if( result )
            {
                break;
            }
            result = false;
        } while( false );
        if( result )
        {
            return 1;
        } else return 0;
    }

    /**
     * allTilesArray is sorted, so its last tile is the largest; 27 or less means no honours.
     */
    public int isWuZi(int[] ai, int[][] ad)
    {
        int i = allTilesArray.length;
        if( allTilesArray[i - 1] <= 27 )
        {
            return 1;
        } else return 0;
    }

    /**
     * The pair must be a dragon (32 or above) and each of the three dragons must appear at least
     * twice; for example a pair of 红中 with triplets of 发财 and 白板 gives counts 2, 3 and 3.
     */
    public int isXiaoSanYuan(int[] ai, int[][] ad)
    {
        boolean result = true;
        if( ad[0][1] >= 32 )
        {
            if( allTiles2DArray[3][5] < 2 ||
                    allTiles2DArray[3][6] < 2 ||
                    allTiles2DArray[3][7] < 2 )
            {
                result = false;
            }
        } else
        {
            result = false;
        }
        if( result )
        {
            return 1;
        } else return 0;
    }

    /**
     * The pair must be a wind (28–31) and each of the four winds must appear at least twice.
     */
    public int isXiaoSiXi(int[] ai, int[][] ad)
    {
        boolean result = true;
        if( ad[0][1] >= 28 && ad[0][1] <= 31 )
        {
            if( allTiles2DArray[3][1] < 2 ||
                    allTiles2DArray[3][2] < 2 ||
                    allTiles2DArray[3][3] < 2 ||
                    allTiles2DArray[3][4] < 2 )
            {
                result = false;
            }
        } else
        {
            result = false;
        }
        if( result )
        {
            return 1;
        } else return 0;
    }

    /**
     * No honours and no rank 5–9, so every tile is 1–4.
     */
    public int isXiaoYuWu(int[] ai, int[][] ad)
    {
        if( allTiles2DArray[3][0] > 0 )
        {
            return 0;
        }
        boolean flag = true;
        int i = 0;
        do
        {
            if( i >= 3 )
            {
                break;
            }
            for( int j = 5; j < 10; j++ )
            {
                if( allTiles2DArray[i][j] <= 0 )
                {
                    continue;
                }
                flag = false;
                break;
            }
            if( !flag )
            {
                break;
            }
            i++;
        } while( true );
        return flag ? 1 : 0;
    }

    /**
     * Pairs sequences of the same rank in different suits, by the same test as isShuangTongKe;
     * returns the number of pairs with rows in ai.
     */
    public int isXiXiangFeng(int[] ai, int[][] ad) {
        int numAndIndex = 0;
        int prev = 0;
        for( int i = 1; i < ad.length; i++ )
        {
            if( i == prev )
            {
                continue;
            }
            if( ad[i][1] > 27 )
            {
                continue;
            }
            if( Arrays.binarySearch(shunDaoPaiTypeArray, ad[i][0]) < 0 )
            {
                continue;
            }
            for( int j = i + 1; j < ad.length; j++ )
            {
                if( j == prev )
                {
                    continue;
                }
                if( ad[j][1] > 27 ||
                        Arrays.binarySearch(shunDaoPaiTypeArray, ad[j][0]) < 0 )
                {
                    continue;
                }
                if( Math.abs(ad[j][1] - ad[i][1]) >= 9 &&
                        ad[j][1] % 9 == ad[i][1] % 9 )
                {
                    ai[numAndIndex * 2 + 0] = i;
                    ai[numAndIndex * 2 + 1] = j;
                    numAndIndex++;
                    prev = j;
                    break;
                }
            }

        }
        return numAndIndex;
    }

    /**
     * Counts triplets and kongs of ones, nines or honours and stores their rows in ai; the count
     * is the multiplier.
     */
    public int isYaoJiuKe(int[] ai, int[][] ad) {
        int numAndIndex = 0;
        for( int i = 1; i < ad.length; i++ )
        {
            if( Arrays.binarySearch(keDaoPaiTypeArray, ad[i][0]) >= 0 )
            {
                int j = ad[i][1];
                if( j % 9 == 1 || j % 9 == 0 || j >= 28 )
                {
                    ai[numAndIndex] = i;
                    numAndIndex++;
                }
            }
        }
        return numAndIndex;
    }

    /**
     * Pairs two sequences with the same first tile, which also means the same suit, and returns
     * the number of pairs. analyazeFan also calls it directly to see whether two such pairs exist.
     */
    public int isYiBanGao(int[] ai, int[][] ad) {
        int numAndIndex = 0;
        int prev = 0;
        for( int i = 1; i < ad.length; i++ )
        {
            if( i == prev )
            {
                continue;
            }
            if( ad[i][1] > 27 )
            {
                continue;
            }
            if( Arrays.binarySearch(shunDaoPaiTypeArray, ad[i][0]) < 0 )
            {
                continue;
            }
            for( int j = i + 1; j < ad.length; j++ )
            {
                if( j == prev )
                {
                    continue;
                }
                if( ad[j][1] > 27 ||
                        Arrays.binarySearch(shunDaoPaiTypeArray, ad[j][0]) < 0 )
                {
                    continue;
                }
                if( ad[j][1] - ad[i][1] == 0 )
                {
                    ai[numAndIndex * 2 + 0] = i;
                    ai[numAndIndex * 2 + 1] = j;
                    numAndIndex++;
                    prev = j;
                    break;
                }
            }
        }
        return numAndIndex;
    }

    /**
     * One suit, sequences stepping by 1 or by 2, e.g. 1-2-3, 2-3-4, 3-4-5 or 1-2-3, 3-4-5, 5-6-7.
     */
    public int isYiSeSanBuGao(int[] ai, int[][] ad) {
        if( judgeThreeColorTileArray(ai, ad, true, true, 1) ||
                judgeThreeColorTileArray(ai, ad, true, true, 2) )
        {
            return 1;
        } else return 0;
    }

    /**
     * One suit, triplets whose ranks step by 1.
     */
    public int isYiSeSanJieGao(int[] ai, int[][] ad) {
        if( judgeThreeColorTileArray(ai, ad, false, true, 1) )
        {
            return 1;
        } else return 0;
    }

    /**
     * One suit, three identical sequences.
     */
    public int isYiSeSanTongShun(int[] ai, int[][] ad) {
        if( judgeThreeColorTileArray(ai, ad, true, true, 0) )
        {
            return 1;
        } else return 0;
    }

    /**
     * One suit holds every tile, with ranks 1, 2, 3, 5, 7, 8 and 9 twice each: 1-2-3 and 7-8-9
     * twice plus a pair of fives, 14 tiles.
     */
    public int isYiSeShuangLongHui(int[] ai, int[][] ad) {
        boolean result = false;
        if( allTiles2DArray[3][0] > 0 )
        {
            return 0;
        }
        int i = 0;
        boolean found = false;
        do
        {
            if( i >= 3 )
            {
                break;
            }
            if( allTiles2DArray[i][0] == allTilesArray.length )
            {
                found = true;
                break;
            }
            i++;
        } while( true );
        if( found )
        {
            if( allTiles2DArray[i][5] != 2 ||
                    allTiles2DArray[i][1] != 2 ||
                    allTiles2DArray[i][2] != 2 ||
                    allTiles2DArray[i][3] != 2 ||
                    allTiles2DArray[i][7] != 2 ||
                    allTiles2DArray[i][8] != 2 ||
                    allTiles2DArray[i][9] != 2 )
            {
                result = false;
            } else
            {
                result = true;
            }
        }
        if( result )
        {
            return 1;
        } else return 0;
    }

    /**
     * Four sequences in one suit stepping by 1 or by 2.
     */
    public int isYiSeSiBuGao(int[] ai, int[][] ad) {
        if( judgeFourColorTileArray(ai, ad, true, 1) ||
                judgeFourColorTileArray(ai, ad, true, 2) )
        {
            return 1;
        } else return 0;
    }

    /**
     * Four triplets in one suit stepping by 1.
     */
    public int isYiSeSiJieGao(int[] ai, int[][] ad) {
        if( judgeFourColorTileArray(ai, ad, false, 1) )
        {
            return 1;
        } else return 0;
    }

    /**
     * Four identical sequences in one suit.
     */
    public int isYiSeSiTongShun(int[] ai, int[][] ad) {
        if( judgeFourColorTileArray(ai, ad, true, 0) )
        {
            return 1;
        } else return 0;
    }

    public int isZiMo(int[] ai, int[][] ad) {
        if( isZiMo )
        {
            return 1;
        } else return 0;
    }

    /**
     * The honour count equals the total, so every tile is an honour.
     */
    public int isZiYiSe(int[] ai, int[][] ad) {
        if( allTiles2DArray[3][0] == allTilesArray.length )
        {
            return 1;
        } else return 0;
    }

    public int isZuHeLong(int[] ai, int[][] ad) {
        if( isZuHeLong )
        {
            return 1;
        } else return 0;
    }
    
    /**
     * Collects sets of the requested kind and succeeds when, sorted by rank, each of the first
     * four ranks is step above the previous and all four share a suit; the four rows are then
     * written to ai. Fewer than four suited sets of that kind give false.
     */
    public boolean judgeFourColorTileArray(int ai[], int ad[][], boolean isShun, int step)
    {
        boolean result = false;
        // Unused columns keep rank 99, so they sort last and are never 0, 1 or 2 steps from a real
        // rank between 1 and 9.
        int a[][] = {
                {
                        99, 99, 99, 99
                }, {
                0, 0, 0, 0
                }, {
                0, 0, 0, 0
                }
        };
        int j = analyzeColorTileArray(ad, a, isShun);
        if( j >= 4 )
        {
            judgeSortHelper(a);
            if( a[0][0] == a[0][1] - step &&
                    a[0][1] == a[0][2] - step &&
                    a[0][2] == a[0][3] - step &&
                    a[1][0] == a[1][1] &&
                    a[1][1] == a[1][2] &&
                    a[1][2] == a[1][3] )
            {
                result = true;
                for( int k = 0; k < a[2].length; k++ )
                {
                    ai[k] = a[2][k];
                }
            }
        }
        return result;
    }
    
    /**
     * Tests columns first, second and third of the sorted table: ranks must rise by step, and the
     * suits must all differ (sameColor false) or all match (sameColor true). On success ai[0..2]
     * receive the three model rows.
     */
    private boolean judgeHelper(int ai[], int colorTileArray[][], int first, int second, int third, boolean sameColor, int step)
    {
        boolean result = false;
        if( colorTileArray[0][first] == colorTileArray[0][second] - step &&
                colorTileArray[0][second] == colorTileArray[0][third] - step )
        {
            result = false;
            // three different suits: the suit bits 1, 2 and 4 add up to 7
            if( !sameColor && (colorTileArray[1][first] + colorTileArray[1][second] + colorTileArray[1][third]) == 7 &&
                    colorTileArray[1][first] != colorTileArray[1][second] &&
                    colorTileArray[1][second] != colorTileArray[1][third] )
            {
                result = true;
            }
            if( sameColor &&
                    colorTileArray[1][first] == colorTileArray[1][second] &&
                    colorTileArray[1][second] == colorTileArray[1][third] )
            {
                result = true;
            }
            if( result )
            {
                ai[0] = colorTileArray[2][first];
                ai[1] = colorTileArray[2][second];
                ai[2] = colorTileArray[2][third];
            }
        }
        return result;
    }

    /**
     * Sorts the columns by rank ascending and moves the suit bit and row index with each rank, so
     * the three table rows stay aligned; the rank-99 columns end last.
     */
    private void judgeSortHelper(int ai[][])
    {
        for( int i = 0; i < ai[0].length; i++ )
        {
            for( int j = i + 1; j < ai[0].length; j++ )
            {
                if( ai[0][i] > ai[0][j] )
                {
                    int tempValue = ai[0][i];
                    int tempColor = ai[1][i];
                    int tempIndex = ai[2][i];
                    ai[0][i] = ai[0][j];
                    ai[1][i] = ai[1][j];
                    ai[2][i] = ai[2][j];
                    ai[0][j] = tempValue;
                    ai[1][j] = tempColor;
                    ai[2][j] = tempIndex;
                }
            }
        }

    }

    /**
     * Finds three sets of the requested kind that pass judgeHelper. After sorting it tries column
     * triples (0,1,2), (0,1,3), (0,2,3) and (1,2,3); with exactly three sets found, the triples
     * using column 3 fail on their own because that column keeps rank 99. For 三色三步高, sequences
     * ranked 2, 3 and 4 with suit bits 1, 4 and 2 match at (0,1,2).
     */
    public boolean judgeThreeColorTileArray(int ai[], int ad[][], boolean isShun, boolean sameColor, int step)
    {
        boolean result = false;
        int a[][] = {
                {
                        99, 99, 99, 99
                }, {
                0, 0, 0, 0
                }, {
                0, 0, 0, 0
                }
        };
        int j = analyzeColorTileArray(ad, a, isShun);
        if( j >= 3 )
        {
            judgeSortHelper(a);
            result = judgeHelper(ai, a, 0, 1, 2, sameColor, step);
            if( j == 4 && !result )
            {
                result = judgeHelper(ai, a, 0, 1, 3, sameColor, step);
            }
            if( !result )
            {
                result = judgeHelper(ai, a, 0, 2, 3, sameColor, step);
            }
            if( !result )
            {
                result = judgeHelper(ai, a, 1, 2, 3, sameColor, step);
            }
        }
        return result;
    }
    
    /**
     * Parses the message into fields. self_draw, Never_tile, last_tile and the special-hand names
     * set flags; "key-value" tokens with keys w (win tile), g (pair), c (concealed kongs), k
     * (exposed kongs), m (pungs), s (chows) and h (hand tiles) carry backtick-separated tile
     * codes. It builds the sorted tile list and count table and, unless a special-hand flag is
     * set, picks pair candidates and builds models through danJiangDuoModel. Returns false on a
     * malformed token, a wrong tile count or a tile held five times; any exception is printed and
     * also gives false.
     */
    boolean performAnalyze(String kpaohuMsgStr) {
        
        try {
            String kpaohuMsgStrSplitArray[] = kpaohuMsgStr.split("\\|");
            
            int theDaoPaiArray[][] = (int[][]) Array.newInstance(Integer.TYPE, new int[] {5, 5});
            
            String allTilesString = "";
            String huTilesString = "";
            for( String item : kpaohuMsgStrSplitArray ){
                int[][] data1Array = null;
                item = item.trim();
                // The named tokens are matched before the generic "-" branch, so names containing
                // a hyphen, such as Knitted-Straight, are read as flags instead of being split
                // into key and value.
                if( item.equalsIgnoreCase("self_draw" )){
                    isZiMo = true;
                }else if( item.equalsIgnoreCase("Never_tile") ){
                    isNeverTile = true;
                }else if( item.equalsIgnoreCase("last_tile") ){
                    isLastTile = true;
                }else if( item.equalsIgnoreCase("7dui") ){
                    is7Dui = true;
                }else if( item.equalsIgnoreCase("SHISAN")){
                    isShiSanBuKao = true;
                }else if( item.equalsIgnoreCase("lian7dui")){
                    isLian7Dui = true;
                }else if( item.equalsIgnoreCase("GHAKT")){
                    isQiXingBuKao = true;
                }else if( item.equalsIgnoreCase("Knitted-Straight")){
                    isZuHeLong = true;
                }else if( item.equalsIgnoreCase("GHAKT-Knitted-Straight")){
                    isQuanBuKaoZuHeLong = true;
                }else if( item.equalsIgnoreCase("THO")){
                    isShiSanYao = true;
                }else if( item.indexOf("-") > 0 ){
                    String keyValue[] = item.split("-");
                    // A token with a second '-' splits into three parts and rejects the whole
                    // message.
                    if( keyValue.length != 2 ){
                        return false;
                    }
                    String tileValue = keyValue[1];
                    if( keyValue[0].equalsIgnoreCase("w")){
                        winTile = Integer.parseInt(tileValue);
                    }else if( keyValue[0].equalsIgnoreCase("g")){
                        // Only the pair's first tile is used; "g-7`7" makes row 0 {0, 7, 7, 0, 0}.
                        ArrayList data1ArrayList = analyzeTiles(tileValue, 2, -1);
                        if( data1ArrayList != null && data1ArrayList.size() > 0 ){
                            data1Array = (int[][]) data1ArrayList.get(0);
                        }
                        if( data1Array != null ){
                            theDaoPaiArray[0][0] = 0;
                            theDaoPaiArray[0][1] = theDaoPaiArray[0][2] = data1Array[0][0];
                            data1ArrayList.clear();
                        }
                    }else if( keyValue[0].equalsIgnoreCase("c") ){
                        // Meld and hand values are gathered into one string so the full tile count
                        // can be checked below.
                        allTilesString = allTilesString + "`" + tileValue;
                        ArrayList data1ArrayList = analyzeTiles(tileValue, 4, 0);
                        if( data1ArrayList != null && data1ArrayList.size() > 0 ){
                            data1Array = (int[][]) data1ArrayList.get(0);
                        }
                        if( data1Array != null ){
                            // The count is the number of four-tile rows in this token.
                            iAnGangGeShu = data1Array.length;
                            addData(theDaoPaiArray, data1Array, 4, true);
                            data1ArrayList.clear();
                        }
                    }else if( keyValue[0].equalsIgnoreCase("k")){
                        isMenQing = false;
                        allTilesString = allTilesString + "`" + tileValue;
                        ArrayList data1ArrayList = analyzeTiles(tileValue, 4, 0);
                        if( data1ArrayList != null && data1ArrayList.size() > 0 ){
                            data1Array = (int[][]) data1ArrayList.get(0);
                        }
                        if( data1Array != null ){
                            iMingGangGeShu = data1Array.length;
                            addData(theDaoPaiArray, data1Array, 4, false);
                            data1ArrayList.clear();
                        }
                    }else if( keyValue[0].equalsIgnoreCase("m") ){
                        isMenQing = false;
                        allTilesString = allTilesString + "`" + tileValue;
                        ArrayList data1ArrayList = analyzeTiles(tileValue, 3, 0);
                        if( data1ArrayList != null && data1ArrayList.size() > 0 ){
                            data1Array = (int[][]) data1ArrayList.get(0);
                        }
                        if( data1Array != null ){
                            addData(theDaoPaiArray, data1Array, 3, false);
                            data1ArrayList.clear();
                        }
                    }else if( keyValue[0].equalsIgnoreCase("s")){
                        isMenQing = false;
                        allTilesString = allTilesString + "`" + tileValue;
                        ArrayList data1ArrayList = analyzeTiles(tileValue, 3, 1);
                        if( data1ArrayList != null && data1ArrayList.size() > 0 ){
                            data1Array = (int[][]) data1ArrayList.get(0);
                        }
                        if( data1Array != null ){
                            addData(theDaoPaiArray, data1Array, 3, false);
                            data1ArrayList.clear();
                        }
                    }else if( keyValue[0].equalsIgnoreCase("h")){
                        allTilesString = allTilesString + "`" + tileValue;
                        huTilesString = tileValue;
                    }
                }
            }
            String tilesString = allTilesString;
            if( tilesString.startsWith("`") ){
                tilesString = tilesString.substring(1);
            }
            String iStrArray[] = tilesString.split("`");
            // The hand must total 13 or 14 tiles plus one per kong; with one exposed kong, for
            // example, 14 or 15 tiles.
            if( iStrArray.length < iMingGangGeShu + 13 + iAnGangGeShu ||
                    iStrArray.length > iMingGangGeShu + 14 + iAnGangGeShu ){
                return false;
            }
            int allTiles[] = new int[iMingGangGeShu + 14 + iAnGangGeShu];
            for( int i = 0; i < iStrArray.length; i++ ){
                allTiles[i] = Integer.parseInt(iStrArray[i]);
            }
            // one tile short: the winning tile completes the hand
            if( iStrArray.length == iMingGangGeShu + 13 + iAnGangGeShu ){
                // With no kongs and 13 listed tiles, index 13 takes the win tile, which is also
                // appended to the hand tiles used for the pair search.
                allTiles[iMingGangGeShu + 13 + iAnGangGeShu ] = winTile;
                huTilesString = huTilesString + "`" + winTile;
            }
            // Sorting before storing keeps allTilesArray ascending, which isWuZi and
            // isJiuLianBaoDeng rely on.
            Arrays.sort(allTiles);
            allTilesArray = allTiles;
            
            allTiles2DArray = transformAllTile(allTilesArray);
            
            if( allTiles2DArray == null ){
                return false;
            }
            
            // Special hands stop here with only the flags, the tile list and the count table
            // filled; no model is built.
            if (isQiXingBuKao || isZuHeLong || 
                    isQuanBuKaoZuHeLong || isShiSanYao || 
                    is7Dui || isShiSanBuKao || isLian7Dui) {
                return true;
            }
            
            String iStrArray2[] = huTilesString.split("`");
            int iTempIntArray[] = new int[iStrArray2.length];
            for( int i = 0; i < iStrArray2.length; i++){
                iTempIntArray[i] = Integer.parseInt(iStrArray2[i]);
            }
            // The hand tiles are sorted and rejoined with backticks, so the pair text that
            // danJiangDuoModel removes matches two neighbouring tiles.
            Arrays.sort(iTempIntArray);
            String separator = "";
            String sortedHuTiles = "";
            for( int i : iTempIntArray ){
                sortedHuTiles = sortedHuTiles + separator + i;
                separator = "`";
            }
            // With fewer than three hand tiles every set is a meld, and the first hand tile
            // becomes the pair; for example "h-7" with win tile 7 gives "7`7" and pair 7.
            if( sortedHuTiles.length() == 0 || sortedHuTiles.split("`").length < 3 ){
                if( sortedHuTiles.split("`").length > 0 ){
                    int jiangTile = Integer.parseInt(sortedHuTiles.split("`")[0]);
                    theDaoPaiArray[0][1] = theDaoPaiArray[0][2] = jiangTile;
                }
                allTilesModelArrayList.add(theDaoPaiArray);
                return true;
            }
            // An explicit g- token fixes the pair: the text after "g-" up to the next "|" is
            // removed from the hand tiles as given, and models are built from that pair alone, on
            // theDaoPaiArray whose row 0 the g- token already set.
            if( kpaohuMsgStr.contains("g-") ){
                int i = kpaohuMsgStr.indexOf("g-");
                if( i >= 0 ){
                    int j = kpaohuMsgStr.indexOf("|", i);
                    if( j == -1 ){
                        j = kpaohuMsgStr.length();
                    }
                    danJiangDuoModel(sortedHuTiles, theDaoPaiArray, kpaohuMsgStr.substring(i + 2, j));
                    return true;
                }
            } else{
                // Without a g- token, chouJiang proposes the pair candidates.
                ArrayList iArrayList = chouJiang(sortedHuTiles);
                if( iArrayList == null ){
                    return false;
                }
                // No pair fits: true is returned without a model, so analyazeFan returns an empty
                // list.
                if( iArrayList.size() <= 0 ){
                    return true;
                }
                // With exactly two candidates the second one works on its own copy of the array,
                // made before the first candidate writes into theDaoPaiArray; with three or more,
                // only the first is tried.
                if( iArrayList.size() == 2 ){
                    int twoDArray1[][] = (int[][]) Array.newInstance(Integer.TYPE, new int[] {5, 5});
                    for( int i = 0; i < 5; i++ ){
                        for( int j = 0; j < 5; j++ ){
                            twoDArray1[i][j] = theDaoPaiArray[i][j];
                        }
                    }
                    int jiang2[] = (int[]) iArrayList.get(1);
                    if( jiang2 != null ){
                        String jiangString = jiang2[0] + "`" + jiang2[1];
                        twoDArray1[0][0] = 0;
                        twoDArray1[0][1] = twoDArray1[0][2] = jiang2[0];
                        danJiangDuoModel(sortedHuTiles, twoDArray1, jiangString);
                    }
                }
                // The first candidate uses theDaoPaiArray itself, which then becomes a stored
                // model.
                int jiang[] = (int[]) iArrayList.get(0);
                if( jiang != null ){
                    String jiangString = jiang[0] + "`" + jiang[1];
                    theDaoPaiArray[0][0] = 0;
                    theDaoPaiArray[0][1] = theDaoPaiArray[0][2] = jiang[0];
                    danJiangDuoModel(sortedHuTiles, theDaoPaiArray, jiangString);
                    return true;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
        return true;
    }
    
    /**
     * Builds the 4×10 count table described at allTiles2DArray. Returns null as soon as a tile
     * appears a fifth time; codes above 34 are not counted.
     */
    private int[][] transformAllTile(int allTiles[])
    {
        int allTiles2DArray[][] = (int[][]) Array.newInstance(Integer.TYPE, new int[] {4, 10});
        
        for( int i : allTiles )
        {
            if( i <= 9 )
            {
                allTiles2DArray[0][0]++;
                allTiles2DArray[0][i]++;
                if( allTiles2DArray[0][i] > 4 )
                {
                    return null;
                }
            }
            if( i > 9 && i <= 18 )
            {
                allTiles2DArray[1][0]++;
                allTiles2DArray[1][i - 9]++;
                if( allTiles2DArray[1][i - 9] > 4 )
                {
                    return null;
                }
            }
            if( i > 18 && i <= 27 )
            {
                allTiles2DArray[2][0]++;
                allTiles2DArray[2][i - 18]++;
                if( allTiles2DArray[2][i - 18] > 4 )
                {
                    return null;
                }
            }
            if( i > 27 && i <= 34 )
            {
                allTiles2DArray[3][0]++;
                allTiles2DArray[3][i - 27]++;
                if( allTiles2DArray[3][i-27] > 4 )
                {
                    return null;
                }
            }
        }
        
        return allTiles2DArray;
    }
}
