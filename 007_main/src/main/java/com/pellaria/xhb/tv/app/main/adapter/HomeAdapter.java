/*
 * Builds the home screen as a vertical list of rows from one HomeEntity: row 0 is a character
 * strip, row 1 a category strip, row 2 the recommend block, and each later row one section. Every
 * row holds its own horizontal RecyclerView, which the matching setup method fills with a child
 * adapter and click listener. Clicks open pages by URI through Small: categories and section
 * videos open directly, while character and recommend clicks first fetch records through
 * HttpMethods and then go to openRecordPlayer, which builds the play URI from the first content
 * returned.
 */
package com.pellaria.xhb.tv.app.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.main.R;
import com.pellaria.xhb.tv.lib.image.ImageMethods;
import com.pellaria.xhb.tv.lib.mvp.bean.HomeCategory;
import com.pellaria.xhb.tv.lib.mvp.bean.HomeCharacter;
import com.pellaria.xhb.tv.lib.mvp.bean.HomeColumn;
import com.pellaria.xhb.tv.lib.mvp.bean.HomeEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.HomeRecommend;
import com.pellaria.xhb.tv.lib.mvp.bean.HomeVideo;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordContent;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordSeries;
import com.pellaria.xhb.tv.lib.mvp.model.HttpMethods;
import com.pellaria.xhb.tv.lib.mvp.model.ProgressSubscriber;
import com.pellaria.xhb.tv.lib.mvp.model.ResMethods;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBUtils;
import com.pellaria.xhb.tv.lib.style.HorizontalSpacesDecoration;

import java.util.ArrayList;
import java.util.List;

import net.wequick.small.Small;

public class HomeAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private HomeEntity homeEntity;
    /**
     * Only the ordinals matter: CHARACTER is 0, CATEGORY 1, RECOMMEND 2 and SECTION 3.
     * getItemViewType relies on the first three matching positions 0 to 2, so reordering the
     * constants reorders the top rows.
     */
    private enum ViewType {
        CHARACTER, CATEGORY, RECOMMEND, SECTION,
    }

    public HomeAdapter(Context context, HomeEntity homeEntity) {
        this.context = context;
        this.homeEntity = homeEntity;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Fills the category strip. It sets the given horizontal manager and a spacing decoration,
     * then builds a fresh list so the record entry can go first without changing homeEntity's own
     * list.
     */
    private void setupCategoryList(CategoryListHolder holder, LinearLayoutManager manager) {
        holder.recyclerView.setLayoutManager(manager);
        holder.recyclerView.addItemDecoration(new HorizontalSpacesDecoration(
                context.getResources().getDimensionPixelSize(2030633076),
                context.getResources().getDimensionPixelSize(2030632988),
                context.getResources().getDimensionPixelSize(2030633107),
                context.getResources().getDimensionPixelSize(2030633011)
        ));
        List<HomeCategory> categories = new ArrayList<HomeCategory>();
        // Leading entry with id -1 opens the record page
        categories.add(new HomeCategory(XHBConstant.CATEGORY_RECORD, ResMethods.getInstance().getString(2030698540)));
        // Server categories follow the record entry, so three server categories give a strip of
        // four cards.
        categories.addAll(homeEntity.getCategories());
        CategoryAdapter adapter = new CategoryAdapter(context, categories);

        adapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(HomeCategory category) {
                // The record entry opens the record page; any other category opens
                // category?id=...&name=... with the name URI-encoded, so id 12 and name "A B" give
                // category?id=12&name=A%20B.
                switch (category.getColumnId()) {
                    case XHBConstant.CATEGORY_RECORD:
                        Small.openUri("record", context);
                        break;
                    default:
                        Small.openUri(String.format("category?id=%d&name=%s",
                                category.getColumnId(), Uri.encode(category.getName())), context);
                        break;
                }
            }
        });

        holder.recyclerView.setAdapter(adapter);
    }

    /**
     * Fills the character strip from homeEntity.getCharacterDtos(); a null list leaves the strip
     * empty because CharacterAdapter counts null as zero.
     */
    private void setupCharacterList(CharacterListHolder holder, LinearLayoutManager manager) {
        holder.recyclerView.setLayoutManager(manager);
        holder.recyclerView.addItemDecoration(new HorizontalSpacesDecoration(
                context.getResources().getDimensionPixelSize(2030633061),
                context.getResources().getDimensionPixelSize(2030633036),
                context.getResources().getDimensionPixelSize(2030633032),
                context.getResources().getDimensionPixelSize(2030632974)
        ));
        CharacterAdapter adapter = new CharacterAdapter(context, homeEntity.getCharacterDtos());

        adapter.setOnCharacterClickListener(new CharacterAdapter.OnCharacterClickListener() {
            @Override
            public void onCharacterClick(final HomeCharacter character) {
                // A click requests the records for the character id; nothing opens until the
                // request delivers its list.
                HttpMethods.getInstance().getContentCharacter(character.getId(),
                        new ProgressSubscriber<List<RecordEntity>>() {
                            public void onRecords(List<RecordEntity> entities) {
                                // A null or empty result opens nothing. Otherwise the first
                                // entity's first series and that series' first content are played,
                                // so the first entity needs at least one series, and that series
                                // at least one content.
                                if (entities != null && entities.size() > 0) {
                                    RecordSeries series = entities.get(0).getSeriesDtos().get(0);
                                    RecordContent content = series.getContents().get(0);
                                    // The character name becomes the title and its id the cid,
                                    // while the series name is passed separately, with
                                    // FROM_CHARACTER as the origin.
                                    openRecordPlayer(content, character.getCname(),
                                            character.getId(), series.getName(), XHBConstant.FROM_CHARACTER);
                                }
                            }

                            @Override
                            public void onNext(List<RecordEntity> entities) {
                                // onNext only forwards to onRecords, which holds all of the
                                // handling.
                                onRecords(entities);
                            }
                        });
            }
        });

        holder.recyclerView.setAdapter(adapter);
    }

    /**
     * Fills the recommend block: the header icon and name come from the single HomeRecommend, and
     * its columns feed the card strip. getRecommendDto() is dereferenced without a check, so the
     * HomeEntity has to carry one.
     */
    private void setupRecommend(RecommendHolder holder, LinearLayoutManager manager) {
        final HomeRecommend recommendDto = homeEntity.getRecommendDto();
        ImageMethods.getInstance(context).displayResize(recommendDto.getIcon(), holder.icon);
        holder.name.setText(recommendDto.getName());

        holder.recyclerView.setLayoutManager(manager);
        holder.recyclerView.addItemDecoration(new HorizontalSpacesDecoration(
                context.getResources().getDimensionPixelSize(2030633076),
                context.getResources().getDimensionPixelSize(2030632963),
                context.getResources().getDimensionPixelSize(2030633011),
                context.getResources().getDimensionPixelSize(2030633054)
        ));
        RecommendAdapter adapter = new RecommendAdapter(context, recommendDto.getColumnDtos());

        adapter.setOnRecommendClickListener(new RecommendAdapter.OnRecommendClickListener() {
            @Override
            public void onRecommendClick(final HomeColumn column) {
                // A click fetches the contents of that column and plays the first one. The column
                // name serves as both title and series, the column id as cid, and FROM_RECOMMEND
                // as origin. A null or empty list opens nothing.
                HttpMethods.getInstance().getHomeRecommend(column.getColumnId(),
                        new ProgressSubscriber<List<RecordContent>>() {
                            public void onRecords(List<RecordContent> contents) {
                                if (contents != null && contents.size() > 0) {
                                    RecordContent content = contents.get(0);
                                    openRecordPlayer(content, column.getName(), column.getColumnId(), column.getName(), XHBConstant.FROM_RECOMMEND);
                                }
                            }

                            @Override
                            public void onNext(List<RecordContent> contents) {
                                onRecords(contents);
                            }
                        });
            }
        });

        holder.recyclerView.setAdapter(adapter);
    }

    /**
     * Fills one section row. Sections start at adapter position 3, so position minus 3 is the
     * index into getSectionDtos(): position 3 reads section 0, and position 5 reads section 2.
     */
    private void setupSection(SectionHolder holder, int position, LinearLayoutManager manager) {
        HomeColumn section = homeEntity.getSectionDtos().get(position - 3).getColumnDto();
        ImageMethods.getInstance(context).displayResize(section.getIcon(), holder.icon);
        holder.name.setText(section.getName());

        holder.recyclerView.setLayoutManager(manager);
        holder.recyclerView.addItemDecoration(new HorizontalSpacesDecoration(
                context.getResources().getDimensionPixelSize(2030633076),
                context.getResources().getDimensionPixelSize(2030632963),
                context.getResources().getDimensionPixelSize(2030633011),
                context.getResources().getDimensionPixelSize(2030633054)
        ));
        // The same section entry supplies the video list for this row's horizontal strip.
        SectionVideoAdapter adapter = new SectionVideoAdapter(context, homeEntity.getSectionDtos()
                        .get(position - 3).getVideoDtos());

        adapter.setOnVideoClickListener(new SectionVideoAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(HomeVideo video) {
                // A video click opens the detail page for that video id, so id 42 gives
                // detail?id=42.
                Small.openUri("detail?id=" + video.getId(), context);
            }
        });

        holder.recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the play URI for one content. adjustLanguage turns the content's getM3u8cn() and
     * getM3u8en() values into a SparseArray, and only its entry at index 0 is used: the key
     * becomes the language parameter, and the value, minus its first seven characters, becomes
     * url. That entry must exist and its value must be at least seven characters long, or valueAt
     * or substring throws. firstPosition, secondPosition and position are always 0 and type is
     * always 2. There are thirteen placeholders and thirteen arguments, so their order must stay
     * matched.
     */
    private void openRecordPlayer(RecordContent content, String title, int cid, String series, int from) {
        SparseArray<String> languages = XHBUtils.adjustLanguage(content.getM3u8cn(), content.getM3u8en());
        Small.openUri(String.format(
                "play?firstPosition=%d&series=%s&secondPosition=%d&id=%d&name=%s&url=%s&favour=%d&language=%d&type=%d&position=%d&title=%s&cid=%d&from=%d",
                0,
                Uri.encode(series),
                0,
                content.getId(),
                Uri.encode(content.getCname()),
                Uri.encode(languages.valueAt(0).substring(7)),
                content.getFavored(),
                languages.keyAt(0),
                2,
                0,
                Uri.encode(title),
                cid,
                from
        ), context);
    }

    @Override
    public int getItemCount() {
        // Three fixed rows plus one per section: two sections give five rows, with sections at
        // positions 3 and 4. A null entity shows nothing; a non-null entity must return a non-null
        // section list.
        return homeEntity == null ? 0 : homeEntity.getSectionDtos().size() + 3;
    }

    // The first three rows use their position as view type; all later rows are sections
    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 return the ordinals of CHARACTER, CATEGORY and RECOMMEND; every
        // position from 3 on returns SECTION's ordinal 3.
        return position >= 3 ? ViewType.SECTION.ordinal() : position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new manager is made for each bind because a LayoutManager can be attached to only one
        // RecyclerView, and each row has its own.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Keep this holder out of recycling
        holder.setIsRecyclable(false);

        // Dispatch goes by holder class, so any holder that is not one of the first three types is
        // cast to SectionHolder.
        if (holder instanceof CharacterListHolder) {
            setupCharacterList((CharacterListHolder) holder, manager);
        } else if (holder instanceof CategoryListHolder) {
            setupCategoryList((CategoryListHolder) holder, manager);
        } else if (holder instanceof RecommendHolder) {
            setupRecommend((RecommendHolder) holder, manager);
        } else {
            setupSection((SectionHolder) holder, position, manager);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps the view types from getItemViewType to row layouts; any type besides the first
        // three inflates a section row.
        if (viewType == ViewType.CHARACTER.ordinal()) {
            return new CharacterListHolder(inflater.inflate(R.layout.recycler_view_character, parent, false));
        } else if (viewType == ViewType.CATEGORY.ordinal()) {
            return new CategoryListHolder(inflater.inflate(R.layout.recycler_view_category, parent, false));
        } else if (viewType == ViewType.RECOMMEND.ordinal()) {
            return new RecommendHolder(inflater.inflate(R.layout.recycler_view_recommend, parent, false));
        } else {
            return new SectionHolder(inflater.inflate(R.layout.recycler_view_section, parent, false));
        }
    }

    /**
     * The row holders only look up the nested RecyclerView, plus the header icon and name for
     * recommend and section rows; all content is set in the setup methods.
     */
    private static class CharacterListHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        CharacterListHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view_character);
        }
    }

    private static class CategoryListHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        CategoryListHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view_category);
        }
    }

    private static class RecommendHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private RecyclerView recyclerView;

        RecommendHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.recycler_view_icon);
            name = (TextView) itemView.findViewById(R.id.recycler_view_name);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view_recommend);
        }
    }

    private static class SectionHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private RecyclerView recyclerView;

        SectionHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.recycler_view_icon);
            name = (TextView) itemView.findViewById(R.id.recycler_view_name);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view_section);
        }
    }
}
