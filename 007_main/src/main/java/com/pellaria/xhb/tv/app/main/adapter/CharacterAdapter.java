/*
 * Feeds a horizontal row of character cards from a list of HomeCharacter, each showing only an
 * image loaded from the character's URL. A click hands the bound character to the listener, which
 * HomeAdapter uses to fetch and play that character's first record. The listener is read when a
 * card is bound, so it must be set before binding. A null list shows no cards.
 */
package com.pellaria.xhb.tv.app.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellaria.xhb.tv.app.main.R;
import com.pellaria.xhb.tv.lib.image.ImageMethods;
import com.pellaria.xhb.tv.lib.mvp.bean.HomeCharacter;

import java.util.List;

class CharacterAdapter extends RecyclerView.Adapter<CharacterAdapter.CharacterHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<HomeCharacter> characters;
    private OnCharacterClickListener listener;

    CharacterAdapter(Context context, List<HomeCharacter> characters) {
        this.context = context;
        this.characters = characters;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Looks up the character for this position and loads its URL into the image view through
     * ImageMethods.displayResize; the final local lets the click handler report exactly this
     * character.
     */
    public void bindCharacterHolder(CharacterHolder holder, int position) {
        final HomeCharacter character = characters.get(position);
        ImageMethods.getInstance(context).displayResize(character.getUrl(), holder.imageView);

        // Without a listener no handler is attached, so cards bound before
        // setOnCharacterClickListener get no click handler from this bind.
        if (listener != null) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCharacterClick(character);
                }
            });
        }
    }

    void setOnCharacterClickListener(OnCharacterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, which keeps bindCharacterHolder from calling get on null.
        return characters == null ? 0 : characters.size();
    }

    @Override
    public void onBindViewHolder(CharacterHolder holder, int position) {
        bindCharacterHolder(holder, position);
    }

    @Override
    public CharacterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCharacterHolder(parent, viewType);
    }

    public CharacterHolder createCharacterHolder(ViewGroup parent, int viewType) {
        return new CharacterHolder(inflater.inflate(R.layout.card_view_character, parent, false));
    }

    static class CharacterHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView backgroundView;
        private ImageView imageView;

        CharacterHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            backgroundView = (ImageView) itemView.findViewById(R.id.card_view_character_bg);
            imageView = (ImageView) itemView.findViewById(R.id.card_view_character_image);
        }

        View getItemView() {
            return itemView;
        }
    }

    public interface OnCharacterClickListener {
        void onCharacterClick(HomeCharacter character);
    }
}
