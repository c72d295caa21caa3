/*
 * Wraps the list of available packs and finds one by id with a linear scan over that list.
 */
package com.brirelin.template.levelpack.storage;

import java.util.List;

public class LevelPacks {
    private List<LevelPack> levelPacks;

    public LevelPacks() {
    }

    public LevelPacks(List<LevelPack> levelPacks) {
        this.levelPacks = levelPacks;
    }

    public List<LevelPack> getLevelPacks() {
        return levelPacks;
    }

    /**
     * Returns the first pack whose id equals the given one, or null when the list is null or
     * nothing matches; hasPack depends on that null.
     */
    public LevelPack getPack(String id){
        if(levelPacks!=null){
            for(LevelPack pack: levelPacks){
                if (pack.getId().equals(id)){
                    return pack;
                }
            }
        }
        return null;
    }

    public boolean hasPack(String id){
        return getPack(id)!=null;
    }



    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LevelPacks{");
        sb.append("levelPacks=").append(levelPacks);
        sb.append('}');
        return sb.toString();
    }
}
