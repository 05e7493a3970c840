#version	1	0
#header	2	Sample English Dictionary
#header	12	Sample English
#style	1	bold color=000080 size=2
#style	2	italic color=006400
#style	3	color=800000
#picture	1	engl0289_1.png
#list	English Dictionary	engl	engl	1
apple	{p}{s 1}apple{/s} {s 3}{ph}ap-ul{/ph}{/s} {s 2}noun{/s}{sound apple}{/p}{p 1}The round fruit of a tree, with red, yellow or green skin and firm white flesh. See also {link fruit}fruit{/link}.{/p}{img 1}
fruit	{p}{s 1}fruit{/s} {s 3}{ph}froot{/ph}{/s} {s 2}noun{/s}{/p}{p 1}The part of a plant that holds its seeds and is often eaten, such as an {link apple}apple{/link}.{/p}
go	{p}{s 1}go{/s} {s 3}{ph}goh{/ph}{/s} {s 2}verb{/s}{/p}{p 1}To move from one place to another.{/p}{table}{row}{col}present{/col}{col}go, goes{/col}{/row}{row}{col}past{/col}{col}{link went}went{/link}{/col}{/row}{row}{col}past participle{/col}{col}gone{/col}{/row}{/table}
tree	{p}{s 1}tree{/s} {s 2}noun{/s}{/p}{p 1}A tall plant with a woody trunk and branches; apple trees grow in an {link orchard}orchard{/link}.{/p}
went	{p}{s 1}went{/s} {s 2}verb{/s}{/p}{p 1}The past tense of {link go}go{/link}.{/p}
#list	English Idioms	engl	engl	1
apple of your eye	{p}{s 1}the apple of your eye{/s}{/p}{p 1}A person or thing that you love very much (see {link apple}apple{/link}).{/p}
go bananas	{p}{s 1}go bananas{/s}{/p}{p 1}To become very excited or angry (see {link go}go{/link}).{/p}
