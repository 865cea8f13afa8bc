/*
 * Builds the table of 42 level configurations. loadLevels creates one LevelAtrs for each index
 * from 0 to 41 and fills in its roach type and life arrays from TypesArray, the girl's position
 * and the three roach homes, an optional crimp rectangle with its asset path, and a background
 * texture. From level 25 on it also sets a shorter roach spawn delay. Every level points at the
 * same girlPosition vector and the same homes array, so a change made to either object through one
 * level shows up in all of them. loadLevels must run before L is read, because until then every
 * slot of L and girlPosition itself are null.
 */
package com.lorretix.killroach.levels;

import static com.lorretix.killroach.assets.Assets.BACK_OILCLOTH;
import static com.lorretix.killroach.assets.Assets.BACK_TILE;
import static com.lorretix.killroach.assets.Assets.BACK_WOOD;
import static com.lorretix.killroach.game.KillTheRoach.GIRL_RADIUS;
import static com.lorretix.killroach.game.KillTheRoach.ROACH_HOMES_SIZE;
import static com.lorretix.killroach.game.KillTheRoach.WORLD_SIZE_NEEDED;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lorretix.killroach.game.KillTheRoach;

/**
 * Holds only static state, and the shown code never creates an instance; levels are read through
 * the static array L after loadLevels has filled it.
 */
public final class Levels {

    ////////////////
    // Attributes //
    ////////////////
    public static Vector2 girlPosition;
    /**
     * All three homes share one x: the wall thickness plus a 0.1 gap plus half a home's size, so a
     * home's edge sits 0.1 past the wall thickness measured from x = 0. Their y values are one
     * half, one fifth and four fifths of the world height; with a height of 20 that gives 10, 4
     * and 16. The array is built once, when the class loads, and the same instance is handed to
     * every level.
     */
    private static Vector2[] homes = new Vector2[]{
            new Vector2(KillTheRoach.WALLS_WHIDE + 0.1f + ROACH_HOMES_SIZE*0.5f,WORLD_SIZE_NEEDED.y*0.5f),
            new Vector2(KillTheRoach.WALLS_WHIDE + 0.1f + ROACH_HOMES_SIZE*0.5f,WORLD_SIZE_NEEDED.y*0.2f),
            new Vector2(KillTheRoach.WALLS_WHIDE + 0.1f + ROACH_HOMES_SIZE*0.5f,WORLD_SIZE_NEEDED.y*0.8f)
    };

    /**
     * Sized for exactly 42 levels, indices 0 to 41, and loadLevels fills all of them. Any index of
     * 42 or more throws ArrayIndexOutOfBoundsException, and every slot reads null before
     * loadLevels runs.
     */
    public static LevelAtrs[] L = new LevelAtrs[42];

    ////////////////////
    // Load levels    //
    ////////////////////
    public static void loadLevels() {
        // Global atributes
        girlPosition = new Vector2(WORLD_SIZE_NEEDED.x-GIRL_RADIUS,WORLD_SIZE_NEEDED.y*0.5f);


        // Level 0
        L[0] = new LevelAtrs();
        // roachTypes and roachLifes are taken as a matched pair from TypesArray. The level stores
        // the array reference itself, so levels that reuse a pair, such as levels 10 and 15 with
        // l11, share one array object.
        L[0].roachTypes     = TypesArray.l1;
        // In every level below, the lifes array comes from the same TypesArray entry number as
        // roachTypes, so the two stay paired by index.
        L[0].roachLifes     = TypesArray.l1_lifes;
        // girlPosition was built above as world width minus GIRL_RADIUS, at half the world height.
        // The girl's edge therefore touches the right side, centred vertically. With a width of 30
        // and a radius of 1, x is 29.
        L[0].girlPosition   = girlPosition;
        // Every level receives this same homes array, so all 42 levels use the same three home
        // positions.
        L[0].roachHomePos   = homes;
        // levelID always equals the slot index in L. Level 0 sets no backGround and so keeps the
        // null default from LevelAtrs; every later level sets one.
        L[0].levelID        = 0;

        // Level 1
        L[1] = new LevelAtrs();
        // From level 1 to level 12, each level takes the next pair, l2 up to l13, so the suffix is
        // the level index plus one. From level 13 on, earlier pairs come back in mixed order, and
        // l14, l15 and l16 first appear at levels 14, 23 and 30.
        L[1].roachTypes     = TypesArray.l2;
        L[1].roachLifes     = TypesArray.l2_lifes;
        L[1].girlPosition   = girlPosition;
        L[1].roachHomePos   = homes;
        L[1].levelID        = 1;
        // Backgrounds are the three textures imported from Assets; each level only keeps a
        // reference to the shared texture object.
        L[1].backGround     = BACK_OILCLOTH;

        // Level 2
        L[2] = new LevelAtrs();
        L[2].roachTypes     = TypesArray.l3;
        L[2].roachLifes     = TypesArray.l3_lifes;
        L[2].girlPosition   = girlPosition;
        L[2].roachHomePos   = homes;
        L[2].levelID        = 2;
        L[2].backGround     = BACK_OILCLOTH;

        // Level 3
        L[3] = new LevelAtrs();
        L[3].roachTypes     = TypesArray.l4;
        L[3].roachLifes     = TypesArray.l4_lifes;
        L[3].girlPosition   = girlPosition;
        L[3].roachHomePos   = homes;
        // Level 3 is the first with a crimp. A libGDX Rectangle takes the corner x and y first and
        // then the width and height, so this one spans x 15 to 27 and y 12 to 15.
        L[3].crimpBounds    = new Rectangle(15, 12, 12, 3);
        // crimpStrings holds the asset path that goes with crimpBounds. Levels without a crimp
        // leave both null, which is every level except 3, 6, 9, 12, 17, 21, 26, 30, 32, 37 and 41.
        L[3].crimpStrings   = "crimps/vilka";
        L[3].levelID        = 3;
        L[3].backGround     = BACK_TILE;

        // Level 4
        L[4] = new LevelAtrs();
        L[4].roachTypes     = TypesArray.l5;
        L[4].roachLifes     = TypesArray.l5_lifes;
        L[4].girlPosition   = girlPosition;
        L[4].roachHomePos   = homes;
        L[4].levelID        = 4;
        L[4].backGround     = BACK_TILE;

        // Level 5
        L[5] = new LevelAtrs();
        L[5].roachTypes     = TypesArray.l6;
        L[5].roachLifes     = TypesArray.l6_lifes;
        L[5].girlPosition   = girlPosition;
        L[5].roachHomePos   = homes;
        L[5].levelID        = 5;
        L[5].backGround     = BACK_TILE;

        // Level 6
        L[6] = new LevelAtrs();
        L[6].roachTypes     = TypesArray.l7;
        L[6].roachLifes     = TypesArray.l7_lifes;
        L[6].girlPosition   = girlPosition;
        L[6].roachHomePos   = homes;
        // This uses the same asset path as level 9, but the crimp is a 5 by 5 square here against
        // 9 by 9 there, so the bounds are sized per level rather than by the asset.
        L[6].crimpBounds    = new Rectangle(15, 9, 5, 5);
        L[6].crimpStrings   = "crimps/baranka";
        L[6].levelID        = 6;
        L[6].backGround     = BACK_WOOD;

        // Level 7
        L[7] = new LevelAtrs();
        L[7].roachTypes     = TypesArray.l8;
        L[7].roachLifes     = TypesArray.l8_lifes;
        L[7].girlPosition   = girlPosition;
        L[7].roachHomePos   = homes;
        // The order of the assignments within a level does not matter, since each one sets a
        // separate field on a fresh LevelAtrs.
        L[7].backGround     = BACK_WOOD;
        L[7].levelID        = 7;


        // Level 8
        L[8] = new LevelAtrs();
        L[8].roachTypes     = TypesArray.l9;
        L[8].roachLifes     = TypesArray.l9_lifes;
        L[8].girlPosition   = girlPosition;
        L[8].roachHomePos   = homes;
        L[8].backGround     = BACK_WOOD;
        L[8].levelID        = 8;

        // Level 9
        L[9] = new LevelAtrs();
        L[9].roachTypes     = TypesArray.l10;
        L[9].roachLifes     = TypesArray.l10_lifes;
        L[9].girlPosition   = girlPosition;
        L[9].roachHomePos   = homes;
        // This crimp is 9 by 9, spanning x 15 to 24 and y 9 to 18.
        L[9].crimpBounds    = new Rectangle(15, 9, 9, 9);
        L[9].crimpStrings   = "crimps/baranka";
        L[9].backGround     = BACK_WOOD;
        L[9].levelID        = 9;

        // Level 10
        L[10] = new LevelAtrs();
        L[10].roachTypes     = TypesArray.l11;
        L[10].roachLifes     = TypesArray.l11_lifes;
        L[10].girlPosition   = girlPosition;
        L[10].roachHomePos   = homes;
        L[10].backGround     = BACK_OILCLOTH;
        L[10].levelID        = 10;

        // Level 11
        L[11] = new LevelAtrs();
        L[11].roachTypes     = TypesArray.l12;
        L[11].roachLifes     = TypesArray.l12_lifes;
        L[11].girlPosition   = girlPosition;
        L[11].roachHomePos   = homes;
        L[11].levelID        = 11;
        L[11].backGround     = BACK_WOOD;

        // Level 12
        L[12] = new LevelAtrs();
        L[12].roachTypes     = TypesArray.l13;
        L[12].roachLifes     = TypesArray.l13_lifes;
        L[12].girlPosition   = girlPosition;
        L[12].roachHomePos   = homes;
        // This crimp is 6 wide and 12 tall, spanning x 16 to 22 and y 10 to 22.
        L[12].crimpBounds    = new Rectangle(16, 10, 6, 12);
        L[12].crimpStrings   = "crimps/baranka_half";
        L[12].backGround     = BACK_OILCLOTH;
        L[12].levelID        = 12;



        // Level 13
        L[13] = new LevelAtrs();
        // Level 13 is the first to reuse a pair: it has the same roach arrays as level 11, but an
        // oilcloth background where level 11 has wood.
        L[13].roachTypes     = TypesArray.l12;
        L[13].roachLifes     = TypesArray.l12_lifes;
        L[13].girlPosition   = girlPosition;
        L[13].roachHomePos   = homes;
        L[13].backGround     = BACK_OILCLOTH;
        L[13].levelID        = 13;

        // Level 14
        L[14] = new LevelAtrs();
        L[14].roachTypes     = TypesArray.l14;
        L[14].roachLifes     = TypesArray.l14_lifes;
        L[14].girlPosition   = girlPosition;
        L[14].roachHomePos   = homes;
        L[14].levelID        = 14;
        L[14].backGround     = BACK_TILE;

        // Level 15
        L[15] = new LevelAtrs();
        L[15].roachTypes     = TypesArray.l11;
        L[15].roachLifes     = TypesArray.l11_lifes;
        L[15].girlPosition   = girlPosition;
        L[15].roachHomePos   = homes;
        L[15].backGround     = BACK_TILE;
        L[15].levelID        = 15;

        // Level 16
        L[16] = new LevelAtrs();
        L[16].roachTypes     = TypesArray.l7;
        L[16].roachLifes     = TypesArray.l7_lifes;
        L[16].girlPosition   = girlPosition;
        L[16].roachHomePos   = homes;
        L[16].backGround     = BACK_WOOD;
        L[16].levelID        = 16;

        // Level 17
        L[17] = new LevelAtrs();
        L[17].roachTypes     = TypesArray.l10;
        L[17].roachLifes     = TypesArray.l10_lifes;
        L[17].girlPosition   = girlPosition;
        L[17].roachHomePos   = homes;
        // This crimp spans x 16 to 28 and y 10 to 16, wider than it is tall.
        L[17].crimpBounds    = new Rectangle(16, 10, 12, 6);
        L[17].crimpStrings   = "crimps/lojka";
        L[17].levelID        = 17;
        L[17].backGround     = BACK_OILCLOTH;


        // Level 18
        L[18] = new LevelAtrs();
        L[18].roachTypes     = TypesArray.l12;
        L[18].roachLifes     = TypesArray.l12_lifes;
        L[18].girlPosition   = girlPosition;
        L[18].roachHomePos   = homes;
        L[18].levelID        = 18;
        L[18].backGround     = BACK_TILE;

        // Level 19
        L[19] = new LevelAtrs();
        L[19].roachTypes     = TypesArray.l13;
        L[19].roachLifes     = TypesArray.l13_lifes;
        L[19].girlPosition   = girlPosition;
        L[19].roachHomePos   = homes;
        L[19].backGround     = BACK_TILE;
        L[19].levelID        = 19;

        // Level 20
        L[20] = new LevelAtrs();
        L[20].roachTypes     = TypesArray.l14;
        L[20].roachLifes     = TypesArray.l14_lifes;
        L[20].girlPosition   = girlPosition;
        L[20].roachHomePos   = homes;
        L[20].backGround     = BACK_OILCLOTH;
        L[20].levelID        = 20;

        // Level 21
        L[21] = new LevelAtrs();
        L[21].roachTypes     = TypesArray.l6;
        L[21].roachLifes     = TypesArray.l6_lifes;
        L[21].girlPosition   = girlPosition;
        L[21].roachHomePos   = homes;
        // Level 21's crimp, x 13 to 20 and y 11 to 25, is copied by level 32 together with the l6
        // pair and the wood background.
        L[21].crimpBounds    = new Rectangle(13, 11, 7, 14);
        L[21].crimpStrings   = "crimps/baranka_half";
        L[21].backGround     = BACK_WOOD;
        L[21].levelID        = 21;

        // Level 22
        L[22] = new LevelAtrs();
        L[22].roachTypes     = TypesArray.l13;
        L[22].roachLifes     = TypesArray.l13_lifes;
        L[22].girlPosition   = girlPosition;
        L[22].roachHomePos   = homes;
        L[22].backGround     = BACK_WOOD;
        L[22].levelID        = 22;

        // Level 23
        L[23] = new LevelAtrs();
        L[23].roachTypes     = TypesArray.l15;
        L[23].roachLifes     = TypesArray.l15_lifes;
        L[23].girlPosition   = girlPosition;
        L[23].roachHomePos   = homes;
        L[23].backGround     = BACK_OILCLOTH;
        L[23].levelID        = 23;

        // Level 24
        L[24] = new LevelAtrs();
        L[24].roachTypes     = TypesArray.l14;
        L[24].roachLifes     = TypesArray.l14_lifes;
        L[24].girlPosition   = girlPosition;
        L[24].roachHomePos   = homes;
        L[24].backGround     = BACK_WOOD;
        L[24].levelID        = 24;

        // Level 25
        L[25] = new LevelAtrs();
        L[25].roachTypes     = TypesArray.l12;
        L[25].roachLifes     = TypesArray.l12_lifes;
        L[25].girlPosition   = girlPosition;
        L[25].roachHomePos   = homes;
        L[25].levelID        = 25;
        L[25].backGround     = BACK_WOOD;
        // Level 25 is the first to override the spawn delay; 1000000000 is half the LevelAtrs
        // default of 2000000000, which levels 0 to 24 keep. Levels 25 to 28 use this value, and
        // from level 29 on each level sets a strictly smaller one, ending at 10000 for level 41.
        L[25].roachSpawnDelay = 1000000000;

        // Level 26
        L[26] = new LevelAtrs();
        L[26].roachTypes     = TypesArray.l13;
        L[26].roachLifes     = TypesArray.l13_lifes;
        L[26].girlPosition   = girlPosition;
        L[26].roachHomePos   = homes;
        // Level 26's cup crimp, 9 by 9 from x 16 and y 10, is reused unchanged by level 37.
        L[26].crimpBounds    = new Rectangle(16, 10, 9, 9);
        L[26].crimpStrings   = "crimps/cup";
        L[26].levelID        = 26;
        L[26].backGround     = BACK_OILCLOTH;
        L[26].roachSpawnDelay = 1000000000;

        // Level 27
        L[27] = new LevelAtrs();
        L[27].roachTypes     = TypesArray.l14;
        L[27].roachLifes     = TypesArray.l14_lifes;
        L[27].girlPosition   = girlPosition;
        L[27].roachHomePos   = homes;
        L[27].levelID        = 27;
        L[27].backGround     = BACK_OILCLOTH;
        L[27].roachSpawnDelay = 1000000000;

        // Level 28
        L[28] = new LevelAtrs();
        L[28].roachTypes     = TypesArray.l15;
        L[28].roachLifes     = TypesArray.l15_lifes;
        L[28].girlPosition   = girlPosition;
        L[28].roachHomePos   = homes;
        L[28].levelID        = 28;
        L[28].backGround     = BACK_WOOD;
        L[28].roachSpawnDelay = 1000000000;

        // Level 29
        L[29] = new LevelAtrs();
        L[29].roachTypes     = TypesArray.l15;
        L[29].roachLifes     = TypesArray.l15_lifes;
        L[29].girlPosition   = girlPosition;
        L[29].roachHomePos   = homes;
        // Level 29 matches level 28 in roach pair and background and differs only in its shorter
        // delay, 700000000 against 1000000000.
        L[29].roachSpawnDelay = 700000000;
        L[29].backGround     = BACK_WOOD;
        L[29].levelID        = 29;

        // Level 30
        L[30] = new LevelAtrs();
        L[30].roachTypes     = TypesArray.l16;
        L[30].roachLifes     = TypesArray.l16_lifes;
        L[30].girlPosition   = girlPosition;
        L[30].roachHomePos   = homes;
        L[30].roachSpawnDelay = 500000000;
        // Level 30 introduces l16 and the largest crimp in the table, 12 by 12 or 144 square units
        // from x 16 and y 10. Level 41 repeats all of it with a far shorter delay.
        L[30].crimpBounds    = new Rectangle(16, 10, 12, 12);
        L[30].crimpStrings   = "crimps/cup";
        L[30].levelID        = 30;
        L[30].backGround     = BACK_OILCLOTH;

        // Level 31
        L[31] = new LevelAtrs();
        L[31].roachTypes     = TypesArray.l14;
        L[31].roachLifes     = TypesArray.l14_lifes;
        L[31].girlPosition   = girlPosition;
        L[31].roachHomePos   = homes;
        L[31].backGround     = BACK_OILCLOTH;
        L[31].levelID        = 31;
        L[31].roachSpawnDelay = 400000000;

        // Level 32
        L[32] = new LevelAtrs();
        L[32].roachTypes     = TypesArray.l6;
        L[32].roachLifes     = TypesArray.l6_lifes;
        L[32].girlPosition   = girlPosition;
        L[32].roachHomePos   = homes;
        // This uses the same crimp, asset and roach pair as level 21; only the spawn delay is
        // added.
        L[32].crimpBounds    = new Rectangle(13, 11, 7, 14);
        L[32].crimpStrings   = "crimps/baranka_half";
        L[32].backGround     = BACK_WOOD;
        L[32].roachSpawnDelay = 200000000;
        L[32].levelID        = 32;

        // Level 33
        L[33] = new LevelAtrs();
        L[33].roachTypes     = TypesArray.l13;
        L[33].roachLifes     = TypesArray.l13_lifes;
        L[33].girlPosition   = girlPosition;
        L[33].roachHomePos   = homes;
        L[33].backGround     = BACK_WOOD;
        // The delay keeps falling: 90000000 here is under half of level 32's 200000000.
        L[33].roachSpawnDelay = 90000000;
        L[33].levelID        = 33;

        // Level 34
        L[34] = new LevelAtrs();
        L[34].roachTypes     = TypesArray.l15;
        L[34].roachLifes     = TypesArray.l15_lifes;
        L[34].girlPosition   = girlPosition;
        L[34].roachHomePos   = homes;
        L[34].backGround     = BACK_OILCLOTH;
        L[34].roachSpawnDelay = 50000000;
        L[34].levelID        = 34;

        // Level 35
        L[35] = new LevelAtrs();
        L[35].roachTypes     = TypesArray.l14;
        L[35].roachLifes     = TypesArray.l14_lifes;
        L[35].girlPosition   = girlPosition;
        L[35].roachHomePos   = homes;
        L[35].backGround     = BACK_WOOD;
        L[35].roachSpawnDelay = 30000000;
        L[35].levelID        = 35;

        // Level 36
        L[36] = new LevelAtrs();
        L[36].roachTypes     = TypesArray.l12;
        L[36].roachLifes     = TypesArray.l12_lifes;
        L[36].girlPosition   = girlPosition;
        L[36].roachHomePos   = homes;
        L[36].levelID        = 36;
        L[36].backGround     = BACK_WOOD;
        L[36].roachSpawnDelay = 10000000;

        // Level 37
        L[37] = new LevelAtrs();
        L[37].roachTypes     = TypesArray.l13;
        L[37].roachLifes     = TypesArray.l13_lifes;
        L[37].girlPosition   = girlPosition;
        L[37].roachHomePos   = homes;
        // This copies level 26's cup crimp, roach pair and oilcloth background, with the delay
        // dropped from 1000000000 to 8000000.
        L[37].crimpBounds    = new Rectangle(16, 10, 9, 9);
        L[37].crimpStrings   = "crimps/cup";
        L[37].levelID        = 37;
        L[37].backGround     = BACK_OILCLOTH;
        L[37].roachSpawnDelay = 8000000;

        // Level 38
        L[38] = new LevelAtrs();
        L[38].roachTypes     = TypesArray.l14;
        L[38].roachLifes     = TypesArray.l14_lifes;
        L[38].girlPosition   = girlPosition;
        L[38].roachHomePos   = homes;
        L[38].levelID        = 38;
        L[38].backGround     = BACK_OILCLOTH;
        L[38].roachSpawnDelay = 4000000;

        // Level 39
        L[39] = new LevelAtrs();
        L[39].roachTypes     = TypesArray.l15;
        L[39].roachLifes     = TypesArray.l15_lifes;
        L[39].girlPosition   = girlPosition;
        L[39].roachHomePos   = homes;
        L[39].levelID        = 39;
        L[39].backGround     = BACK_WOOD;
        L[39].roachSpawnDelay = 1000000;

        // Level 40
        L[40] = new LevelAtrs();
        L[40].roachTypes     = TypesArray.l15;
        L[40].roachLifes     = TypesArray.l15_lifes;
        L[40].girlPosition   = girlPosition;
        L[40].roachHomePos   = homes;
        // Level 40 repeats level 39's pair and wood background. Level 29 has the same pair and
        // background too, and level 40's delay of 700000 is a thousand times shorter than its
        // 700000000.
        L[40].roachSpawnDelay = 700000;
        L[40].backGround     = BACK_WOOD;
        L[40].levelID        = 40;

        // Level 41
        L[41] = new LevelAtrs();
        L[41].roachTypes     = TypesArray.l16;
        L[41].roachLifes     = TypesArray.l16_lifes;
        // Every level, this last one included, holds the one girlPosition vector built at the top
        // of loadLevels. Calling loadLevels again builds a new vector and new LevelAtrs objects,
        // while homes stays the same array.
        L[41].girlPosition   = girlPosition;
        L[41].roachHomePos   = homes;
        // This is the lowest delay in the table: 10000 is 200000 times shorter than the 2000000000
        // default.
        L[41].roachSpawnDelay = 10000;
        L[41].crimpBounds    = new Rectangle(16, 10, 12, 12);
        L[41].crimpStrings   = "crimps/cup";
        L[41].levelID        = 41;
        L[41].backGround     = BACK_OILCLOTH;

    }
}
